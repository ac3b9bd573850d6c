package i.c.e0

import io.reactivex.functions.Consumer

/**
 * Adapts a Kotlin function to Rx's Consumer by forwarding each accepted value unchanged.
 */
internal class b(private val function: (Any?) -> Unit) : Consumer<Any?> {
    override fun accept(value: Any?) = function(value)
}
