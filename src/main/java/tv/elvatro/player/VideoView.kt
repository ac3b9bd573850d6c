/*
 * Provides a video view that builds its media player from the selected backend: Android's built-in
 * player, ExoMediaPlayer, or, by default, an IjkPlayer. The Ijk player gets codec and audio-output
 * options from the inherited flags, a fixed set of decoding options, and then any options attached
 * to the current media.
 */
package tv.elvatro.player

import android.content.Context
import android.util.AttributeSet
import tv.danmaku.ijk.media.player.AndroidMediaPlayer
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import tv.elvatro.ffmpeg.format.ExoMediaPlayer
import tv.elvatro.vr.ijk.IjkPlayer
import tv.elvatro.player.bases.BaseOptionsVideoView
import tv.elvatro.urlparsing.options.setOption
import tv.elvatro.urlparsing.options.setOptions

class VideoView : BaseOptionsVideoView {

    var onMediaCodecSelectListener: IjkMediaPlayer.OnMediaCodecSelectListener? = null
    /**
     * Read in createPlayer, so a change takes effect only for players created afterwards.
     */
    var backend: Backend = Backend.FFMPEG

    /*==============================================================================================
    LIFECYCLE
    ==============================================================================================*/

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    private fun createIjkPlayer(): IjkPlayer {
        return IjkPlayer().apply {
            // Listeners
            setOnMediaCodecSelectListener(onMediaCodecSelectListener)


            // The inherited boolean flags are passed as 1 or 0.
            setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", if (mediaCodecEnabled) 1 else 0)
            setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", if (openSlEnabled) 1 else 0)
            setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32)

            setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1)
            setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0)
            setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0)
            setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48)

            // Media-specific options are applied after the fixed ones, and only when media is set.
            media?.let { setOptions(it) }
        }
    }

    override fun createPlayer(): IMediaPlayer {
        // The else branch covers FFMPEG, which is the only other enum value.
        return when (backend) {
            Backend.ANDROID -> AndroidMediaPlayer()
            Backend.EXOPLAYER -> ExoMediaPlayer(context)
            else -> createIjkPlayer()
        }
    }

    enum class Backend {
        ANDROID,
        EXOPLAYER,
        FFMPEG
    }
}
