/*
 * Gives list items that show an image a common way to load it. The scale decides between
 * corner-shaped options and fit-center options. A subclass provides the ImageLoader and may change
 * which corners are shaped through gravity.
 */
package tv.elvatro.image.render.scale

import android.content.Context
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.mikepenz.fastadapter.items.AbstractItem
import tv.elvatro.glide.GlideOptions
import tv.elvatro.glide.transform.RoundedCornersTransform.CornerType
import tv.elvatro.actions2.ImageLoader
import tv.elvatro.models.enums.ImageScale

abstract class BaseImageViewItem<out T, VH : RecyclerView.ViewHolder>(@JvmField val item: T) : AbstractItem<VH>() {
    protected open val gravity: CornerType = CornerType.TOP

    protected fun createRequestOptions(scale: ImageScale): RequestOptions = when (scale) {
        // For example, CENTER_CROP with the default gravity gets corner options for TOP.
        // FIT_CENTER and any other scale fall back to fit-center.
        ImageScale.CENTER_CROP, ImageScale.FIT_XY -> GlideOptions.cornerOptions(gravity)
        else -> GlideOptions.fitCenterOptions()
    }

    protected fun ImageView.loadImage(url: String?, scale: ImageScale?) {
        val context = this.context
        // A null scale is treated as FIT_CENTER when choosing both options and placeholder
        // padding.
        val imageScale = scale ?: ImageScale.FIT_CENTER
        val options = createRequestOptions(imageScale)
        createRequestManager(context).run {
            applyOptions(options)
            // The image padding always comes from FIT_CENTER. Only the placeholder padding follows
            // the chosen scale.
            setPadding(ImageScale.FIT_CENTER.getPadding(context))
            setPlaceholderPadding(imageScale.getPadding(context))
            load(this@loadImage, url)
        }
    }

    protected abstract fun createRequestManager(context: Context): ImageLoader
}
