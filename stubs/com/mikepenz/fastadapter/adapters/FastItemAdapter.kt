// Small replacement for FastAdapter's FastItemAdapter (fastadapter-extensions-utils 4.1.2, not
// served): a FastAdapter over one ItemAdapter of the served fastadapter 4.1.2, which does the work.
package com.mikepenz.fastadapter.adapters

import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.GenericItem

open class FastItemAdapter<Item : GenericItem> : FastAdapter<Item>() {

    val itemAdapter: ItemAdapter<Item> = ItemAdapter()

    init {
        addAdapter(0, itemAdapter)
    }

    val adapterItems: MutableList<Item>
        get() = itemAdapter.adapterItems

    fun set(items: List<Item>): FastItemAdapter<Item> = apply { itemAdapter.set(items) }

    fun setNewList(items: List<Item>): FastItemAdapter<Item> = apply { itemAdapter.setNewList(items) }

    fun add(vararg items: Item): FastItemAdapter<Item> = apply { itemAdapter.add(*items) }

    fun add(items: List<Item>): FastItemAdapter<Item> = apply { itemAdapter.add(items) }

    fun remove(position: Int): FastItemAdapter<Item> = apply { itemAdapter.remove(position) }
}
