/*
 * Wraps a Kotlin function as an Rx Consumer and ignores its result.
 */
package tv.elvatro.fragments.base

import io.reactivex.functions.Consumer

class FunctionConsumer<T : Any>(private val function: (value: T) -> Any?) : Consumer<T> {
    override fun accept(t: T) {
        function(t)
    }
}
