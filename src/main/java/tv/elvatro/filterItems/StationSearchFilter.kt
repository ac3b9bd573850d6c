/*
 * Matches VideoItem rows on their media name; a null name makes every query match.
 */
package tv.elvatro.filterItems

import tv.elvatro.adapters.VideoItem
import tv.elvatro.filter.SearchableItemFilter

class StationSearchFilter : SearchableItemFilter<VideoItem>() {

    override fun getSearchText(item: VideoItem): String? {
        return item.media.name
    }

}
