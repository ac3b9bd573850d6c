/*
 * Adapts a Kotlin (Boolean) -> Unit callback to RxJava's Consumer interface.
 */
package tv.elvatro.check

import io.reactivex.functions.Consumer

class ResultConsumer(private val callback: (Boolean) -> Unit) : Consumer<Boolean> {

    override fun accept(t: Boolean) = callback(t)
}
