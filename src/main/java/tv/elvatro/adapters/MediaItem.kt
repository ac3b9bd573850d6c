/*
 * Turns one Vimedia into a row that shows a display label and its URL; index is used only to
 * number the fallback label.
 */
package tv.elvatro.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.items.AbstractItem
import tv.elvatro.common.R
import garnorix.models.Vimedia

class MediaItem(
    val media: Vimedia,
    private val index: Int
) : AbstractItem<MediaItem.MediaHolder>() {

    override val layoutRes = R.layout.item_media
    override val type = R.id.itemMedia

    override fun bindView(holder: MediaHolder, payloads: MutableList<Any>) {
        super.bindView(holder, payloads)
        holder.itemView.apply {
            // First non-empty candidate, else a numbered fallback label
            val list = listOf(media.subtitle, media.thumbnail, media.uri?.lastPathSegment)
            // For example, with subtitle and thumbnail null and a uri ending in /clip.mp4, the
            // label is clip.mp4; if all three are null or empty and index is 0, it reads Video 1.
            findViewById<TextView>(R.id.textName).text = list.firstOrNull { !it.isNullOrEmpty() } ?: "Video ${index + 1}"
            findViewById<TextView>(R.id.textUrl).text = media.url
        }
    }

    override fun getViewHolder(v: View) = MediaHolder(v)

    class MediaHolder(view: View)
        : RecyclerView.ViewHolder(view)
}
