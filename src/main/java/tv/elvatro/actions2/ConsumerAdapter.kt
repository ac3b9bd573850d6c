/*
 * Wraps a Kotlin function as an RxJava Consumer that forwards each value.
 */
package tv.elvatro.actions2

import io.reactivex.functions.Consumer

internal class ConsumerAdapter<T>(
    private val callback: (T) -> Unit
) : Consumer<T> {
    override fun accept(t: T) {
        callback(t)
    }
}
