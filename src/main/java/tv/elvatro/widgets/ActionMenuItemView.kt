/*
 * Toolbar action button that draws one icon centred in its padded area, sizes itself from that
 * icon and the material action-button minimums, and hands clicks to clickListener with the bound
 * MenuItem. The icon comes either from setIcon, which builds an Iconics drawable, or from
 * setMenuItem when this view is the item's action view. A long press shows the item title as a
 * toast placed near the button.
 */
package tv.elvatro.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import com.mikepenz.iconics.IconicsColor
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.IconicsSize
import com.mikepenz.iconics.typeface.IIcon
import kotlin.math.max
import kotlin.math.min
import st.lowlevel.framework.extensions.showText
import tv.elvatro.R
import tv.elvatro.extensions.getScreenLocation
import tv.elvatro.extensions.getWindowVisibleFrame

@SuppressLint("PrivateResource")
class ActionMenuItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.actionButtonStyle

) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Material action-button minimums; onMeasure asks for at least these, going lower only when
     * the parent's spec is exact or caps it below them.
     */
    private val minHeight = resources.getDimensionPixelSize(R.dimen.abc_action_button_min_height_material)
    private val minWidth = resources.getDimensionPixelSize(R.dimen.abc_action_button_min_width_material)

    /**
     * Receives the bound MenuItem on click; its return value becomes performClick's result.
     */
    var clickListener: ((MenuItem) -> Boolean)? = null
    private var menuItem: MenuItem? = null
    private var icon: Drawable? = null

    init {
        isClickable = true
        isFocusable = true
        isLongClickable = true
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private val screenWidth: Int
        get() = context.resources.displayMetrics.widthPixels

    /**
     * Icon height plus vertical padding, or 0 with no icon, so measuring falls back to minHeight.
     */
    private val totalHeight: Int
        get() = icon?.let { it.intrinsicHeight + paddingTop + paddingBottom } ?: 0

    private val totalWidth: Int
        get() = icon?.let { it.intrinsicWidth + paddingLeft + paddingRight } ?: 0

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        icon?.let {
            val bottom = height - paddingBottom
            val right = width - paddingRight
            val height = it.intrinsicHeight
            val width = it.intrinsicWidth

            // Centres the icon in the content box: with paddingLeft 8, width 56, paddingRight 8
            // and a 24px icon, right is 48 and centerLeft is 8 + (48 - 8 - 24) / 2 = 16.
            val centerLeft = paddingLeft + (right - paddingLeft - width) / 2
            val centerTop = paddingTop + (bottom - paddingTop - height) / 2

            it.setBounds(centerLeft, centerTop, width + centerLeft, height + centerTop)
            it.draw(canvas)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        var heightSize = View.MeasureSpec.getSize(heightMeasureSpec)

        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        var widthSize = View.MeasureSpec.getSize(widthMeasureSpec)

        // min and min2 are the desired height and width: the larger of the material minimum and
        // the icon plus padding.
        val min = max(minHeight, totalHeight)
        val min2 = max(minWidth, totalWidth)

        // EXACTLY keeps the parent's size, AT_MOST caps the desired size at the parent's limit,
        // and UNSPECIFIED takes the desired size; for example AT_MOST 40 with a desired 48 gives
        // 40.
        when (widthMode) {
            View.MeasureSpec.EXACTLY -> {
            }
            View.MeasureSpec.AT_MOST -> {
                widthSize = min(widthSize, min2)
            }
            else -> {
                widthSize = min2
            }
        }

        when (heightMode) {
            View.MeasureSpec.EXACTLY -> {
            }
            View.MeasureSpec.AT_MOST -> {
                heightSize = min(heightSize, min)
            }
            else -> {
                heightSize = min
            }
        }

        setMeasuredDimension(widthSize, heightSize)
    }

    override fun performClick(): Boolean {
        // Both an item and a listener are needed; otherwise the normal click path runs, which
        // calls any OnClickListener.
        menuItem?.let {
            clickListener?.let {
                return it.invoke(menuItem!!)
            }
        }

        return super.performClick()
    }

    // Shows the item title as a toast next to the button
    override fun performLongClick(): Boolean {
        menuItem?.title?.let { title ->
            val rect = getWindowVisibleFrame()
            val screenLocation = getScreenLocation()
            val left = screenLocation[0]
            val top = screenLocation[1]
            val centerHeight = top + (height / 2)
            // Distance from the screen's right edge to the button's centre, the offset the END
            // gravity below expects.
            val centerHorizontal = screenWidth - left - (width / 2)
            val toast = showText(context, title, Toast.LENGTH_SHORT)

            // If the button's centre lies within the visible frame's height, the toast sits just
            // under the button, aligned to its horizontal centre; otherwise it is placed
            // bottom-centre, raised by the button's height.
            if (centerHeight < rect.height()) {
                toast.setGravity(Gravity.TOP or Gravity.END, centerHorizontal, top + height - rect.top)
            } else {
                toast.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, height)
            }

            toast.show()
            return true
        }

        return false
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Keeps the icon drawable's visibility in step with the view, without restarting its
        // animation.
        icon?.setVisible(this.visibility == View.VISIBLE, false)
    }

    override fun verifyDrawable(who: Drawable): Boolean {
        // Accepts the icon as one of this view's own drawables, since it is drawn in onDraw rather
        // than set as background.
        return super.verifyDrawable(who) || (who === icon)
    }

    @JvmOverloads
    fun setIcon(icon: IIcon, color: Int, padding: Int = 0) {
        // The icon is fixed at 24dp with padding in dp; onMeasure and onDraw both work from its
        // intrinsic size.
        this.icon = IconicsDrawable(context, icon)
            .color(IconicsColor.colorInt(color))
            .padding(IconicsSize.dp(padding))
            .size(IconicsSize.dp(24))
        invalidate()
    }

    fun setMenuItem(item: MenuItem) {
        // Passing the same item instance again changes nothing, so its icon is not reloaded.
        if (this.menuItem === item) {
            return
        }

        this.menuItem = item

        // Takes the item's icon only when this view is the item's action view; otherwise the item
        // is kept just for clicks and the title toast.
        if (equals(item.actionView)) {
            icon = item.icon
            invalidate()
        }
    }

}
