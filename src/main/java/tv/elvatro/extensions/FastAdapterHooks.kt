/*
 * Registers click hooks on a FastAdapter: each helper wraps the listener in a hook for one view id
 * or an array of ids, adds it as an event hook, and returns that hook to the caller.
 */
package tv.elvatro.extensions

import android.view.View
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import tv.elvatro.adapters3.MultiViewClickHook
import tv.elvatro.adapters3.ViewClickHook

fun <Item : IItem<*>> FastAdapter<Item>.addClickHook(viewId: Int, listener: (View, Int, FastAdapter<Item>, Item) -> Unit): ViewClickHook<Item> {
    return ViewClickHook(viewId, listener).also {
        addEventHook(it)
    }
}

fun <Item : IItem<*>> FastAdapter<Item>.addManyClickHook(views: IntArray, listener: (View, Int, FastAdapter<Item>, Item) -> Unit): MultiViewClickHook<Item> {
    return MultiViewClickHook(views, listener).also {
        addEventHook(it)
    }
}
