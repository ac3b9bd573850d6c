package tv.elvatro.actions.filter

import android.content.Context
import tv.elvatro.actions.bases.BaseAction
import tv.elvatro.models.bases.BaseMedia
import garnorix.models.Vimedia

object ActionFilter {

    /**
     * The registered actions that apply to the media, in registry order.
     */
    fun filter(context: Context, item: BaseMedia, media: Vimedia): List<BaseAction> =
        ActionFilters.actions.filter { it.isAvailable(context, item, media) }
}
