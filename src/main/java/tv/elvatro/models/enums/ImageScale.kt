/*
 * Maps serialized scale names to ImageView scale types, each paired with a padding dimension
 * resource. Most entries use the default thumbnail padding, while centerCrop and fitXY pass 0.
 */
package tv.elvatro.models.enums

import android.content.Context
import android.widget.ImageView
import com.google.gson.annotations.SerializedName
import proguard.annotation.KeepClassMembers
import tv.elvatro.common.R

@KeepClassMembers
enum class ImageScale(@JvmField val scaleType: ImageView.ScaleType, @JvmField val paddingRes: Int = R.dimen.item_thumbnail_padding) {

    @SerializedName("center")
    CENTER(ImageView.ScaleType.CENTER),

    @SerializedName("centerCrop")
    CENTER_CROP(ImageView.ScaleType.CENTER_CROP, 0),

    @SerializedName("centerInside")
    CENTER_INSIDE(ImageView.ScaleType.CENTER_INSIDE),

    @SerializedName("fitCenter")
    FIT_CENTER(ImageView.ScaleType.FIT_CENTER),

    @SerializedName("fitEnd")
    FIT_END(ImageView.ScaleType.FIT_END),

    @SerializedName("fitStart")
    FIT_START(ImageView.ScaleType.FIT_START),

    @SerializedName("fitXY")
    FIT_XY(ImageView.ScaleType.FIT_XY, 0);


    fun getPadding(context: Context): Int {
        // A resource id of 0 means no padding, so 0 is returned without a resources lookup, as for
        // CENTER_CROP and FIT_XY.
        if (paddingRes != 0) {
            return context.resources.getDimensionPixelSize(paddingRes)
        }
        return 0
    }
}
