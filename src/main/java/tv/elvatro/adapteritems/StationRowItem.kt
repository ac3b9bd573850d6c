/*
 * Same station binding as StationItem, with the row layout, its own view type id, and gravity set
 * to RoundedCornersTransform.CornerType.LEFT.
 */
package tv.elvatro.adapteritems

import tv.elvatro.R
import tv.elvatro.glide.transform.RoundedCornersTransform
import tv.elvatro.models.Station

class StationRowItem(station: Station) : StationItem(station) {

    override val layoutRes: Int
        get() = R.layout.item_station_row

    override val type: Int
        get() = R.id.itemStationRow

    override val gravity: RoundedCornersTransform.CornerType
        get() = RoundedCornersTransform.CornerType.LEFT

}
