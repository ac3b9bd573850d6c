/*
 * Provides the abstract controls overlay that BaseVideoView drives: it is given the player, an
 * anchor view and state codes, and it is shown or hidden on demand, with show() defaulting to a
 * timeout of 5000.
 */
package tv.elvatro.player.bases

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import tv.elvatro.vr.control.MediaControl2

abstract class VideoControlView : FrameLayout {

    companion object {}

    constructor(context: Context) : super(context)

    abstract fun setMediaPlayer(player: MediaControl2?)
    abstract fun replay()
    abstract fun setAnchorView(view: View?)

    abstract fun update()

    abstract fun show(timeout: Number)

    abstract fun hide()

    abstract fun setPlayerState(state: Int)

    fun isShowing() = visibility == View.VISIBLE

    fun show() {
        show(5000)
    }
}
