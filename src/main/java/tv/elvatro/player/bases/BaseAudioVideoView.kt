/*
 * Ties playback to Android audio focus: start and replay request focus, while pause, stopPlayback
 * and release abandon it, each after calling the superclass. The inner helper keeps the last focus
 * state. On a can-duck loss it lowers volume to 0.1, and on a loss it pauses; the next gain
 * resumes playback if it was interrupted, or if start was called while focus was refused. Mute
 * sets the player volume to 0 or 1 and is kept when a focus gain restores the volume.
 */
package tv.elvatro.player.bases

import android.content.Context
import android.media.AudioManager
import android.util.AttributeSet

abstract class BaseAudioVideoView : BaseRenderVideoView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private inner class AudioFocusHelper : AudioManager.OnAudioFocusChangeListener {
        // Starts at AUDIOFOCUS_NONE; a change equal to the stored state is ignored.
        private var mFocusState = AudioManager.AUDIOFOCUS_NONE
        private var mResumeOnFocusGain = false
        private var mPlayPending = false

        override fun onAudioFocusChange(focusChange: Int) {
            if (mFocusState == focusChange) return

            mFocusState = focusChange

            when (focusChange) {
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, AudioManager.AUDIOFOCUS_GAIN -> {
                    if (mPlayPending || mResumeOnFocusGain) {
                        start()
                        mResumeOnFocusGain = false
                        mPlayPending = false
                    }
                    // Undoes ducking unless muted.
                    if (!mute) mediaPlayer?.setVolume(1.0f, 1.0f)
                }

                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                    if (isPlaying && !mute) mediaPlayer?.setVolume(0.1f, 0.1f)
                }

                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS -> {
                    if (isPlaying) {
                        mResumeOnFocusGain = true
                        // A transient loss keeps the focus request, so the gain that ends it
                        // resumes playback.
                        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) pause() else super@BaseAudioVideoView.pause()
                    }
                }
            }
        }

        fun requestAudioFocus() {
            // No request is made while focus is held. A refused request, or a null AudioManager,
            // sets mPlayPending so that a later gain calls start.
            if (mFocusState != AudioManager.AUDIOFOCUS_GAIN) {
                val result = audioManager?.requestAudioFocus(this,
                        AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    mFocusState = AudioManager.AUDIOFOCUS_GAIN
                } else {
                    mPlayPending = true
                }
            }
        }

        fun abandonAudioFocus() {
            // Resetting to NONE makes the next start request focus again.
            mPlayPending = false
            mFocusState = AudioManager.AUDIOFOCUS_NONE
            audioManager?.abandonAudioFocus(this)
        }
    }

    private val audioFocusHelper: AudioFocusHelper by lazy { AudioFocusHelper() }
    private val audioManager by lazy { context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as? AudioManager }

    private var mute: Boolean = false

    override fun start() {
        super.start()
        audioFocusHelper.requestAudioFocus()
    }

    override fun pause() {
        super.pause()
        audioFocusHelper.abandonAudioFocus()
    }

    override fun stopPlayback() {
        super.stopPlayback()
        audioFocusHelper.abandonAudioFocus()
    }

    override fun replay() {
        super.replay()
        audioFocusHelper.requestAudioFocus()
    }

    override fun release(clearTargetState: Boolean) {
        super.release(clearTargetState)
        audioFocusHelper.abandonAudioFocus()
    }

    fun isMute() = mute

    fun setMute(mute: Boolean) {
        // Mute is recorded only when a media player exists; without one the call changes nothing
        // and isMute keeps its old value.
        mediaPlayer?.also {
            this.mute = mute

            val audioValue = if (mute) {
                0f
            } else {
                1f
            }

            it.setVolume(audioValue, audioValue)
        }
    }
}
