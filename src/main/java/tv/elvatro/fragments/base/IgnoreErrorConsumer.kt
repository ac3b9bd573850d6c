/*
 * An Rx error consumer that discards every Throwable it receives.
 */
package tv.elvatro.fragments.base

import io.reactivex.functions.Consumer

object IgnoreErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) = Unit
}
