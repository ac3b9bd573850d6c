/*
 * Builds Glide RequestOptions presets for fitting images into their targets: plain center-crop,
 * fit-center, or a center-crop followed by a rounded-corner transform. cornerOptions chooses
 * between these by API level, so newer platforms get only the crop.
 */
package tv.elvatro.glide

import android.annotation.SuppressLint
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.LOLLIPOP
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import tv.elvatro.WiseApplication
import tv.elvatro.common.R
import tv.elvatro.glide.transform.RoundedCornersTransform
import tv.elvatro.glide.transform.RoundedCornersTransform.CornerType

object GlideOptions {

    @JvmStatic
    fun centerCropOptions(): RequestOptions {
        return RequestOptions()
            .centerCrop()
    }

    @JvmStatic
    fun fitCenterOptions(): RequestOptions {
        return RequestOptions()
            .fitCenter()
    }

    @JvmStatic
    fun roundedCornerOptions(radius: Int, cornerType: CornerType): RequestOptions {
        return RequestOptions()
            .transform(
                MultiTransformation(
                    CenterCrop(),
                    RoundedCornersTransform(radius, 0, cornerType)
                )
            )
    }

    @SuppressLint("PrivateResource")
    @JvmStatic
    fun cornerOptions(cornerType: CornerType): RequestOptions {
        return when {
            // Lollipop and later get only a center-crop; older versions round the corners using
            // the card view default radius, in pixels.
            SDK_INT >= LOLLIPOP -> centerCropOptions()
            else -> roundedCornerOptions(WiseApplication.instance.resources.getDimensionPixelSize(R.dimen.cardview_default_radius), cornerType)
        }
    }

}
