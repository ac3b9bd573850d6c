/*
 * Image button whose image is an Iconics drawable, built from the iiv_ XML attributes or set later
 * by name, IIcon or drawable. A colour read from XML is stored and applied to each icon passed to
 * icon(), while the styling methods act on whatever drawable the button shows, doing nothing if it
 * is not an Iconics one. On resize the icon is sized to the larger side.
 */
package tv.elvatro.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageButton
import com.mikepenz.iconics.IconicsColor
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.IconicsSize
import com.mikepenz.iconics.typeface.IIcon
import tv.elvatro.common.R

@SuppressLint("CustomViewStyleable", "Recycle")
class IconicsImageButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0

) : AppCompatImageButton(context, attrs, defStyle) {

    /**
     * Reads the displayed drawable rather than iconDrawable, so it is null once a non-Iconics
     * drawable is shown.
     */
    private val iconicsDrawable: IconicsDrawable?
        get() = drawable as? IconicsDrawable

    private var iconColor: Int = 0
    private var iconDrawable: IconicsDrawable? = null

    init {
        scaleType = ImageView.ScaleType.CENTER_INSIDE

        val styleable = R.styleable.IconicsImageView
        val array = context.obtainStyledAttributes(attrs, styleable, defStyle, 0)

        iconColor = array.getColor(R.styleable.IconicsImageView_iiv_color, 0)

        array.getString(R.styleable.IconicsImageView_iiv_icon)?.let {
            // -1 marks an absent attribute, leaving the drawable's default padding or size.
            val padding = array.getDimensionPixelSize(R.styleable.IconicsImageView_iiv_padding, -1)
            val size = array.getDimensionPixelSize(R.styleable.IconicsImageView_iiv_size, -1)
            val drawable = IconicsDrawable(context, it)

            if (padding != -1)
                drawable.padding(IconicsSize.px(padding))
            if (size != -1)
                drawable.size(IconicsSize.px(size))

            icon(drawable)
        }

        array.recycle()
    }

    fun backgroundColor(color: IconicsColor) {
        iconicsDrawable?.backgroundColor(color)
    }

    fun color(color: IconicsColor) {
        iconicsDrawable?.color(color)
    }

    fun contourColor(color: IconicsColor) {
        iconicsDrawable?.contourColor(color)
    }

    fun contourWidth(size: IconicsSize) {
        iconicsDrawable?.contourWidth(size)
    }

    fun icon(icon: String) {
        icon(IconicsDrawable(context, icon))
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)

        // Uses the larger side, so a 48x32 view gives a 48px icon, which CENTER_INSIDE then scales
        // down to fit.
        if (w > h) {
            iconicsDrawable?.size(IconicsSize.px(w))
        } else {
            iconicsDrawable?.size(IconicsSize.px(h))
        }
    }

    fun padding(size: IconicsSize) {
        iconicsDrawable?.padding(size)
    }

    fun roundedCorners(size: IconicsSize) {
        iconicsDrawable?.roundedCorners(size)
    }

    /**
     * Colours the icon drawable's background instead of the view's, and does nothing without an
     * Iconics drawable.
     */
    override fun setBackgroundColor(color: Int) {
        backgroundColor(IconicsColor.colorInt(color))
    }

    fun icon(icon: IIcon) {
        icon(IconicsDrawable(context, icon))
    }

    fun icon(icon: IconicsDrawable) {
        // A zero colour, the default when iiv_color is absent, leaves the drawable's colour
        // unchanged.
        if (iconColor != 0) {
            icon.color(IconicsColor.colorInt(iconColor))
        }

        iconDrawable = icon
        setImageDrawable(iconDrawable)
    }

}
