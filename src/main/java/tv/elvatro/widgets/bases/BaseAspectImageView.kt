/*
 * Image view that derives one side from the other through aspectRatio, taken as width divided by
 * height. It keeps the size from the normal measure pass and only changes the side whose spec is
 * not EXACTLY while the other one is.
 */
package tv.elvatro.widgets.bases

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import kotlin.math.roundToInt

abstract class BaseAspectImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Subclasses override this; it must stay above zero, since height is divided by it.
     */
    protected open val aspectRatio = 1f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)

        val height = measuredHeight
        var width = measuredWidth

        // Example with aspectRatio 16/9: an exact height of 90 gives width 160, and an exact width
        // of 320 gives height 180. When both or neither sides are exact, the measured size is
        // kept.
        if (widthMode != View.MeasureSpec.EXACTLY && heightMode == View.MeasureSpec.EXACTLY) {
            // Calculate width with aspect ratio
            width = (height * aspectRatio).roundToInt()
        }

        // Calculate height with aspect ratio
        val h = if (widthMode == View.MeasureSpec.EXACTLY && heightMode != View.MeasureSpec.EXACTLY) {
            (width / aspectRatio).roundToInt()
        } else height

        setMeasuredDimension(width, h)
    }
}
