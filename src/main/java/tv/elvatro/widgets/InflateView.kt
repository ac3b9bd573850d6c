/*
 * Holds one swappable child: setting innerView removes every current child before adding the new
 * view, and resource id 0 just empties it.
 */
package tv.elvatro.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

class InflateView : FrameLayout {

    private val layoutInflater by lazy { LayoutInflater.from(context) }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setInnerView(res: Int) {
        when (res) {
            0 -> innerView = null
            else -> {
                // Inflated without a parent, so the layout root's own layout_ attributes are not
                // applied; addView then gives it default FrameLayout params.
                val inflate = layoutInflater.inflate(res, null)
                innerView = inflate
            }
        }
    }

    var innerView: View?
        get() = getChildAt(0)
        set(view) {
            removeAllViews()

            if (view != null) {
                addView(view)
            }
        }
}
