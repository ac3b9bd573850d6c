package tv.elvatro.widgets

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.R

/**
 * Toolbar whose title can scroll as a marquee when it is too long to fit.
 */
class MaterialToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.toolbarStyle
) : com.google.android.material.appbar.MaterialToolbar(context, attrs, defStyleAttr) {

    /** Shows or hides every item of the toolbar's menu. */
    var isMenuVisible = true
        set(value) {
            field = value
            for (i in 0 until menu.size()) menu.getItem(i).isVisible = value
        }

    /**
     * Applies to the title view the toolbar holds now, so call it after a title is set.
     */
    fun setTitleMarquee() {
        for (i in 0 until childCount) {
            val view = getChildAt(i) as? TextView ?: continue
            if (view.text != title) continue
            view.ellipsize = TextUtils.TruncateAt.MARQUEE
            view.marqueeRepeatLimit = -1
            view.isSelected = true
        }
    }
}
