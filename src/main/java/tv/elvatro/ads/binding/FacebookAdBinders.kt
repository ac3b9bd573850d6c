/*
 * Holds two prebuilt view binders for Facebook native ads and returns one by the row flag; both
 * map the same title, text, button and ad-choices ids.
 */
package tv.elvatro.ads.binding

import com.mopub.nativeads.FacebookAdRenderer.FacebookViewBinder
import tv.elvatro.R

object FacebookAdBinders {

    private val fbBinder = FacebookViewBinder.Builder(R.layout.item_ad_fb)
        .adChoicesRelativeLayoutId(R.id.ad_daa)
        .callToActionId(R.id.ad_button)
        .mediaViewId(R.id.ad_media)
        .textId(R.id.ad_description)
        .titleId(R.id.ad_title)
        .build()

    /**
     * The row variant shows the ad_media view as a small icon rather than as the full media view.
     */
    private val fbRowBinder = FacebookViewBinder.Builder(R.layout.item_ad_row_fb)
        .adChoicesRelativeLayoutId(R.id.ad_daa)
        .adIconViewId(R.id.ad_media)
        .callToActionId(R.id.ad_button)
        .textId(R.id.ad_description)
        .titleId(R.id.ad_title)
        .build()

    fun getBinder(row: Boolean): FacebookViewBinder = if (row) fbRowBinder else fbBinder
}
