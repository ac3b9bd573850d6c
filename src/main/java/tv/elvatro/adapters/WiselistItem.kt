/*
 * Presents a Wiselist as a list row with an author line, a display name, a recent badge and a
 * circular image. The id comes from the list's file hash. Although list is a var, the id is set
 * only at construction and is not updated if list is reassigned. The author falls back to a
 * localized anonymous string and is formatted into an HTML template. The image falls back to a
 * grey list icon when loading fails.
 */
package tv.elvatro.adapters

import android.content.Context
import android.text.Spanned
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.mikepenz.fastadapter.items.AbstractItem
import com.mikepenz.iconics.IconicsColor
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.IconicsSize
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome
import java.util.Comparator
import java.util.concurrent.TimeUnit
import st.lowlevel.framework.extensions.fromHtml
import tv.elvatro.R
import tv.elvatro.models.Wiselist
import tv.elvatro.preferences.getTotalAge
import tv.elvatro.actions2.ImageLoader

class WiselistItem(
    var list: Wiselist
) : AbstractItem<WiselistItem.WiselistHolder>() {

    override val layoutRes = R.layout.item_wiselist
    override val type = R.id.itemWiselist

    init {
        identifier = list.fileHash.toLong()
    }

    // Less than an hour old
    private val isRecent: Boolean
        get() = list.getTotalAge(TimeUnit.HOURS) < 1

    private fun createAuthorText(context: Context): Spanned {
        var author = list.author
        // Null and empty authors both become null, so the single elvis below substitutes the
        // anonymous string for either case.
        if (author?.isNotEmpty() != true) {
            author = null
        }

        author = author ?: context.getString(R.string.anonymous)
        // The R.string.author template receives the name as its argument, and the formatted result
        // is parsed as HTML into a Spanned.
        val html = context.getString(R.string.author, author)
        return html.fromHtml()
    }

    override fun bindView(holder: WiselistHolder, payloads: MutableList<Any>) {
        super.bindView(holder, payloads)
        holder.itemView.apply {
            findViewById<TextView>(R.id.author).text = createAuthorText(context)
            findViewById<TextView>(R.id.name).text = list.nonEmptyName
            // Recomputed on each bind; the badge shows only when getTotalAge in hours is below 1.
            findViewById<TextView>(R.id.recent).isVisible = isRecent
            loadImage(findViewById<ImageView>(R.id.image))
        }
    }

    override fun getViewHolder(view: View) = WiselistHolder(view)

    private fun loadImage(view: ImageView) {
        val context = view.context
        val image = IconicsDrawable(context, FontAwesome.Icon.faw_list_alt)
            .color(IconicsColor.colorRes(R.color.md_grey_500))
            .padding(IconicsSize.dp(2))
            .size(IconicsSize.dp(48))

        ImageLoader.create(context).apply {
            setErrorDrawable(image)
            applyOptions(circleOptions)
            load(view, list.image)
        }
    }

    class WiselistHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        val comparator = Comparator<WiselistItem> { lhs, rhs ->
            val lname = lhs.list.nonEmptyName ?: ""
            val rname = rhs.list.nonEmptyName ?: ""
            lname.compareTo(rname)
        }
        private val circleOptions = RequestOptions().circleCrop()
    }
}
