/*
 * Builds two MoPub view binders once, a full card and a compact row, and returns one by the row
 * flag; both map the title, text, button and privacy icon ids.
 */
package tv.elvatro.ads.binding

import com.mopub.nativeads.ViewBinder
import tv.elvatro.R

object NativeAdBinders {

    private val binder = ViewBinder.Builder(R.layout.item_ad)
        .callToActionId(R.id.ad_button)
        .mainImageId(R.id.ad_image)
        .privacyInformationIconImageId(R.id.ad_daa)
        .textId(R.id.ad_description)
        .titleId(R.id.ad_title)
        .build()

    /**
     * In the row layout the ad_image view gets the icon image instead of the main image.
     */
    private val rowBinder = ViewBinder.Builder(R.layout.item_ad_row)
        .callToActionId(R.id.ad_button)
        .iconImageId(R.id.ad_image)
        .privacyInformationIconImageId(R.id.ad_daa)
        .textId(R.id.ad_description)
        .titleId(R.id.ad_title)
        .build()

    fun getBinder(row: Boolean): ViewBinder = if (row) rowBinder else binder
}
