/*
 * Extends the ExoPlayer styled control view so callers can attach a click listener to its
 * aspect-ratio button.
 */
package tv.elvatro.player

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import tv.elvatro.R

class PlayerControlView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : StyledPlayerControlView(context, attrs, defStyleAttr) {

    /**
     * Resolved once, on first use, after the superclass has inflated its layout.
     */
    private val buttonAspectRatio
            by lazy { findViewById<ImageButton>(R.id.exo_aspect_ratio) }

    fun setAspectRationButtonListener(listener: View.OnClickListener) {
        buttonAspectRatio.setOnClickListener(listener)
    }
}
