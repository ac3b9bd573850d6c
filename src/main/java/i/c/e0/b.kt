package i.c.e0

import io.reactivex.functions.Consumer

/**
 * Adapts a Kotlin function to f_2 by forwarding each accepted value unchanged.
 */
internal class b(private val function: (Any?) -> Unit) : Consumer<Any?> {
    override fun accept(value: Any?) = function(value)
}
