/*
 * Delivers each item converted from a matching intent to every registered listener through
 * onItemChanged.
 */
package io.vallelin.locs.state.base

abstract class BasicIntentActionObserver<ITEM : Any>(actions: List<String>)
    : BaseIntentActionObserver<ITEM, BasicItemListener<ITEM>>(actions) {

    override fun onNextItem(item: ITEM) {

        listeners.forEach { listener -> listener.onItemChanged(item) }
    }
}
