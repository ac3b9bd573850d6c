/*
 * Turns a list's groups and stations into adapter items, picking one of two item classes for each
 * from the row flag. Other kinds of Item map to null and are left out. The result puts all groups
 * before all stations and keeps their order.
 */
package tv.elvatro.items.factory

import tv.elvatro.models.Group
import tv.elvatro.models.Station
import tv.elvatro.models.bases.BaseWiselist
import tv.elvatro.models.bases.Item
import tv.elvatro.adapteritems.GroupItem
import tv.elvatro.adapteritems.GroupRowItem
import tv.elvatro.adapteritems.StationItem
import tv.elvatro.adapteritems.StationRowItem
import tv.elvatro.image.render.scale.BaseImageViewItem

object ItemViewFactory {
    fun createGroupItem(group: Group, row: Boolean): GroupItem = when {
        // row = true gives GroupItem and false gives GroupRowItem, which the return type requires
        // to be a GroupItem.
        row -> GroupItem(group)
        else -> GroupRowItem(group)
    }

    fun createStationItem(station: Station, row: Boolean): StationItem = when {
        // Same choice for stations: row = true gives StationItem and false gives StationRowItem.
        row -> StationItem(station)
        else -> StationRowItem(station)
    }

    fun createItem(item: Item, row: Boolean): BaseImageViewItem<*, *>? = when (item) {
        is Group -> createGroupItem(item, row)
        is Station -> createStationItem(item, row)
        else -> null
    }

    /**
     * The filter drops any element that is not an Item before the mapping; mapNotNull then drops
     * any element createItem returns null for.
     */
    fun createItems(list: BaseWiselist, row: Boolean): List<BaseImageViewItem<*, *>> = listOf(list.groups, list.stations)
            .flatten()
            .filterIsInstance<Item>()
            .mapNotNull { createItem(it, row) }
}
