/*
 * Represents one file or folder as a row in a file-browser list. The identifier comes from the
 * path's hash, so the same path keeps one stable id when the list is rebuilt. bindView shows a
 * folder or camera icon, chosen by file.isDirectory, next to the display name. The companion
 * comparator sorts rows by that name.
 */
package tv.elvatro.adapters

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.items.AbstractItem
import com.mikepenz.iconics.IconicsColor
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.materialdesigniconic.MaterialDesignIconic
import com.mikepenz.iconics.view.IconicsImageView
import java.io.File
import java.util.Comparator
import tv.elvatro.R

class BrowserItem(
    val file: File,
    val name: String = file.name
) : AbstractItem<BrowserItem.BrowserHolder>() {

    override val layoutRes = R.layout.item_browser
    override val type = R.id.itemBrowser

    init {
        // The path's Int hash is widened to Long, so rows for equal paths always get equal ids.
        identifier = file.path.hashCode().toLong()
    }

    override fun bindView(holder: BrowserHolder, payloads: MutableList<Any>) {
        super.bindView(holder, payloads)
        holder.itemView.apply {
            findViewById<IconicsImageView>(R.id.imageIcon).icon = createIcon(context)
            findViewById<TextView>(R.id.textName).text = name
        }
    }

    override fun getViewHolder(v: View) = BrowserHolder(v)

    private fun createIcon(context: Context): IconicsDrawable {
        val drawable = IconicsDrawable(context)
        // isDirectory is queried on each bind, so it reflects the file system at bind time; a path
        // that no longer exists reports false and gets the video icon.
        if (file.isDirectory) {
            drawable.color(IconicsColor.colorRes(R.color.material_grey600))
            drawable.icon(MaterialDesignIconic.Icon.gmi_folder)
        } else {
            drawable.color(IconicsColor.colorRes(R.color.primary))
            drawable.icon(MaterialDesignIconic.Icon.gmi_videocam)
        }

        return drawable
    }

    class BrowserHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        /**
         * Uses case-sensitive String.compareTo, so for example "Zoo" sorts before "apple" because
         * uppercase code points are lower.
         */
        val comparator = Comparator<BrowserItem> { lhs, rhs -> lhs.name.compareTo(rhs.name) }
    }
}
