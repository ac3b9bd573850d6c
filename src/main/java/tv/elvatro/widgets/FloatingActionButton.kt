/*
 * Material floating action button that reads the Iconics image-view attributes from XML and shows
 * an Iconics icon sized, padded and optionally tinted from them. Colour, size and padding are
 * stored in fields first, then applied by this and every later setImageIcon call.
 */
package tv.elvatro.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import com.mikepenz.iconics.IconicsColor
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.IconicsSize
import com.mikepenz.iconics.typeface.IIcon
import tv.elvatro.R

class FloatingActionButton : com.google.android.material.floatingactionbutton.FloatingActionButton {

    /**
     * 0 means no tint: setImageIcon then leaves the drawable's own colour.
     */
    private var iconColor = 0

    private var iconSize = 0

    private var iconPadding = 0

    /**
     * This constructor reads no attributes, so iconSize and iconPadding stay 0 for icons set
     * later.
     */
    constructor(context: Context) : super(context)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        attrs?.let { readAttributes(context, it) }
    }

    @SuppressLint("CustomViewStyleable", "Recycle")
    private fun readAttributes(context: Context,
                               attrs: AttributeSet) {
        val styleable = R.styleable.IconicsImageView
        val array = context.obtainStyledAttributes(attrs, styleable)

        // Indices into R.styleable.IconicsImageView
        iconColor = array.getColor(5, 0)
        iconSize = array.getDimensionPixelSize(15, 0)
        iconPadding = array.getDimensionPixelSize(10, 0)

        // Read after colour, size and padding, because setImageIcon applies those fields to the
        // new drawable.
        array.getString(9)?.let { setImageIcon(it) }

        array.recycle()
    }

    private fun setImageIcon(icon: IconicsDrawable) {
        val drawable = icon
            .apply { if (iconColor != 0) color(IconicsColor.colorInt(iconColor)) }
            .padding(IconicsSize.px(iconPadding))
            .size(IconicsSize.px(iconSize))

        setImageDrawable(drawable)
    }

    fun setImageIcon(icon: IIcon) {
        setImageIcon(IconicsDrawable(context, icon))
    }

    fun setImageIcon(name: String) {
        setImageIcon(IconicsDrawable(context, name))
    }

}
