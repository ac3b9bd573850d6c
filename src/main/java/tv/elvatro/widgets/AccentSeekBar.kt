/*
 * Seek bar that, on API levels before Lollipop, replaces its thumb with an oval shape and tints
 * both thumb and progress drawable with the theme's colorAccent; on Lollipop and later it is left
 * as the superclass built it. Each constructor calls applyAccentTint after super, so the XML
 * attributes are already applied when the tint runs.
 */
package tv.elvatro.widgets

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import st.lowlevel.framework.R
import st.lowlevel.framework.extensions.asIntPixels
import st.lowlevel.framework.extensions.resolveColor

class AccentSeekBar : AppCompatSeekBar {

    constructor(context: Context) : super(context) {
        applyAccentTint()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyAccentTint()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        applyAccentTint()
    }

    private fun applyAccentTint() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return
        }

        val drawable = ShapeDrawable(OvalShape())
        // SRC_ATOP paints the accent colour only where the oval is drawn, keeping its round
        // outline.
        drawable.colorFilter = PorterDuffColorFilter(context.resolveColor(R.attr.colorAccent), PorterDuff.Mode.SRC_ATOP)
        drawable.intrinsicHeight = context.asIntPixels(15f)
        drawable.intrinsicWidth = context.asIntPixels(15f)
        thumb = drawable
        // SRC_IN recolours only the drawn pixels of the existing progress drawable, leaving its
        // transparent parts clear.
        progressDrawable.colorFilter = PorterDuffColorFilter(context.resolveColor(R.attr.colorAccent), PorterDuff.Mode.SRC_IN)
    }

}
