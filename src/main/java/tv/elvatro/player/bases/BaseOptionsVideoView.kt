/*
 * Adds two plain flags, openSlEnabled and mediaCodecEnabled, to the audio-focus view; both default
 * to false and this class does not read them.
 */
package tv.elvatro.player.bases

import android.content.Context
import android.util.AttributeSet

abstract class BaseOptionsVideoView : BaseAudioVideoView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    var openSlEnabled: Boolean = false
    var mediaCodecEnabled: Boolean = false
}
