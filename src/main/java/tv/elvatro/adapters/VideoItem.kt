/*
 * Displays one Media as a video card with its duration, title and a thumbnail whose top corners
 * are rounded. The identifier is the media's position. The thumbnail file is looked up from the
 * media URL through ThumbnailCache each time it is read. Loading goes through ImageLoader, with a
 * black color shown on error.
 */
package tv.elvatro.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.items.AbstractItem
import java.io.File
import tv.elvatro.R
import tv.elvatro.glide.GlideOptions
import tv.elvatro.glide.transform.RoundedCornersTransform
import tv.elvatro.media.ThumbnailCache
import tv.elvatro.models.Media
import tv.elvatro.actions2.ImageLoader
import tv.elvatro.widgets.WideImageView

class VideoItem(
    val media: Media
): AbstractItem<VideoItem.VideoHolder>() {

    override val layoutRes = R.layout.item_video
    override val type = R.id.itemVideo

    init {
        // Ids follow position, so two Media with the same position are treated as the same item.
        identifier = media.position.toLong()
    }

    private val thumbnailFile: File
        get() = ThumbnailCache.getThumbnailFile(media.url)

    override fun bindView(holder: VideoHolder, payloads: MutableList<Any>) {
        super.bindView(holder, payloads)
        holder.itemView.apply {
            findViewById<TextView>(R.id.duration).text = media.durationText
            findViewById<TextView>(R.id.title).text = media.name
            loadThumbnail(findViewById<WideImageView>(R.id.image))
        }
    }

    override fun getViewHolder(view: View) = VideoHolder(view)

    private fun loadThumbnail(view: ImageView) {
        with(ImageLoader.create(view)) {
            applyOptions(thumbnailOptions)
            setErrorResId(android.R.color.black)
            loadFile(view, thumbnailFile)
        }
    }

    class VideoHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        /**
         * Built once in the companion and shared by every VideoItem.
         */
        private val thumbnailOptions = GlideOptions.cornerOptions(RoundedCornersTransform.CornerType.TOP)
    }
}
