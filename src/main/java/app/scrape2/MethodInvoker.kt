package app.scrape2

/**
 * Calls a method by name through reflection.
 */
object MethodInvoker {

    /**
     * Calls [name] on [target], or the static method of the receiver class when the target is null.
     */
    class Call(private val target: Any?, private val name: String) {
        private val types = mutableListOf<Class<*>>()
        private val args = mutableListOf<Any?>()
        private var receiver: Class<*>? = target?.javaClass

        fun <T> param(type: Class<T>, value: T) {
            types.add(type)
            args.add(value)
        }

        fun receiver(type: Class<*>) {
            receiver = type
        }

        fun invoke(): Any? {
            val method = requireNotNull(receiver).getMethod(name, *types.toTypedArray())
            return method.invoke(target, *args.toTypedArray())
        }
    }
}
