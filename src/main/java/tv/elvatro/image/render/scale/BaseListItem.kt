/*
 * Base for header rows that describe a whole list. When placed in a staggered grid, the row is
 * stretched across every span. It shows the list's image, or hides the ImageView when there is
 * none.
 */
package tv.elvatro.image.render.scale

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.request.RequestOptions
import com.mikepenz.fastadapter.items.AbstractItem
import tv.elvatro.R
import tv.elvatro.glide.transform.OpaqueOnlyTransform
import tv.elvatro.actions2.ImageLoader
import tv.elvatro.models.bases.BaseWiselist

abstract class BaseListItem<T : BaseWiselist, VH : RecyclerView.ViewHolder>(protected val list: T) : AbstractItem<VH>() {
    /**
     * Every subclass shares this one view type id, so the adapter treats all of them as the same
     * kind of header.
     */
    override val type = R.id.itemListHeader

    private val title: String?
        get() = list.image

    override fun attachToWindow(viewHolder: VH) {
        super.attachToWindow(viewHolder)

        viewHolder.itemView.run {
            // Has an effect only under StaggeredGridLayoutManager; with other layout params the
            // cast gives null and nothing changes.
            setFullSpanIfNeed()
        }
    }

    private fun View.setFullSpanIfNeed() {
        (layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.setFullSpan()
    }

    private fun StaggeredGridLayoutManager.LayoutParams.setFullSpan() {
        isFullSpan = true
    }

    protected fun ImageView.bindImage() {
        // An empty string hides the view and yet is still passed to load below, because let only
        // skips null.
        visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE

        title?.let {
            ImageLoader.create(this).apply {
                applyOptions(circleCropOptions)
                load(this@bindImage, it)
            }
        }
    }

    companion object {
        /**
         * Shared by all instances, so each header image is loaded with the same
         * OpaqueOnlyTransform options.
         */
        private val circleCropOptions = RequestOptions()
                .transform(OpaqueOnlyTransform())
    }
}
