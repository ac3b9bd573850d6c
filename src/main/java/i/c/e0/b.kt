package i.c.e0

import i.c.z.f_2

/**
 * Adapts a Kotlin function to f_2 by forwarding each accepted value unchanged.
 */
internal class b(private val function: (Any?) -> Unit) : f_2<Any?> {
    override fun accept(value: Any?) = function(value)
}
