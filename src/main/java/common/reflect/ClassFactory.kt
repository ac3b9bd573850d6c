package common.reflect

object ClassFactory {

    /**
     * Builds the named class through its no-argument constructor, checked against the given type.
     */
    @JvmStatic
    fun <T> newInstance(className: String, type: Class<T>): T =
        type.cast(Class.forName(className).getDeclaredConstructor().newInstance())
}
