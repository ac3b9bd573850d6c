package st.lowlevel.framework.extensions

// Maps each element, dropping those whose transform throws or yields null.
inline fun <T, R : Any> Sequence<T>.mapTry(
        crossinline transform: (T) -> R?): Sequence<R> {
    // Lazy: transform runs, and its exceptions are swallowed, only when the sequence is iterated.
    // Errors still propagate.
    return mapNotNull { t ->
        try {
            transform(t)
        } catch (ignore: Exception) {
            null
        }
    }
}

// Maps each element, dropping those whose transform throws or yields null.
inline fun <T : Any, R : Any> Collection<T>.mapTry(
        crossinline transform: (T) -> R?): List<R> {
    // Eager, in iteration order. Only Exception is caught.
    val destination = mutableListOf<R>()
    for (item in this) {
        try {
            val result = transform(item)
            if (result != null) {
                destination += result
            }
        } catch (ignore: Exception) {
        }
    }
    return destination
}

inline fun <T : Any, R : Any> Collection<T>.mapTryToList(
        crossinline transform: (T) -> R?): List<R> = mapTry(transform)
