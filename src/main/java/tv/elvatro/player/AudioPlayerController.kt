/*
 * Provides a FrameLayout of audio controls (play, pause, stop, seek bar, title and time labels)
 * that mirrors the state of an AudioBinder. A repeating task from newTimer calls updateView, which
 * refreshes every view from the player and returns the playback position. The task then returns
 * the milliseconds left until the next whole-second position. Assigning player, clicking a button
 * or seeking all call update, which runs that task immediately. The seek bar works on a 0–1000
 * scale, and isSeeking keeps the task from moving the thumb while the user is dragging it.
 */
package tv.elvatro.player

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import com.mikepenz.iconics.view.IconicsImageView
import st.lowlevel.framework.extensions.dipsToFloatPixels
import tv.elvatro.R
import tv.elvatro.extensions.newTimer
import tv.elvatro.services.binder.AudioBinder
import tv.elvatro.util.TimeFormatter
import java.util.concurrent.TimeUnit

open class AudioPlayerController @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    var player: AudioBinder? = null
        set(value) {
            field = value
            // Refreshes right away so the views match the new player, or the empty state when it
            // is set to null.
            update()
        }

    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; while set, updateSlider leaves
     * the seek bar's progress alone.
     */
    private var isSeeking = false

    private val sliderUpdater = newTimer {
        // Any exception during refresh counts as position 0, which gives a full one-second delay.
        val position = try {
            updateView()
        } catch (e: Exception) {
            0L
        }

        val remaining = position % ONE_SECOND_MS
        // Aligns ticks to second boundaries: position 2350 ms gives remaining 350 and delay 650,
        // so the next refresh lands near 3000 ms.
        val delay = ONE_SECOND_MS - remaining

        return@newTimer delay
    }

    private fun inflateLayout(context: Context) {
        LayoutInflater.from(context)
                .inflate(R.layout.audio_controller, this)
    }

    private fun formatTime(number: Number): String {
        return TimeFormatter.formatDurationPadded(number.toLong(), TimeUnit.MILLISECONDS, false)
    }

    /**
     * These fall back to 0 without a player, so labels show zero times and the bar rests at the
     * start.
     */
    private val bufferPercentage get() = player?.bufferPercentage ?: 0
    private val duration get() = player?.duration ?: 0L
    private val position get() = player?.currentPosition ?: 0L

    private val progressPosition: Int
        get() {
            val duration = duration
            // A zero or negative duration (unknown or not prepared) returns 0 and avoids dividing
            // by zero.
            if (duration <= 0) return 0

            val position = position

            // Make proportion: 1000 is max
            return (1000 * position / duration).toInt()
        }

    private val title get() = player?.title

    private fun setupListeners() {
        // 8dp converted to pixels
        val pixels = context.dipsToFloatPixels(8f)
        // Elevation is set before the listeners, and neither step depends on the other.
        ViewCompat.setElevation(this, pixels)

        // Pause button
        buttonPause?.setOnClickListener(this)

        // Play button
        buttonPlay?.setOnClickListener(this)

        // Stop button
        buttonStop?.setOnClickListener(this)

        // Seek listener
        seekProgress?.setOnSeekBarChangeListener(this)
    }


    /**
     * Stops the repeating refresh and releases the binder; setting player to null also runs one
     * final update.
     */
    fun destroy() {
        //Stop watcher
        sliderUpdater.stop()

        // Clear player
        player = null
    }


    //region Controls

    private fun seekPlayerTo(position: Long) {
        // Does nothing without a player; otherwise it seeks, then refreshes the labels and bar at
        // once.
        player?.apply {
            seekTo(position)
            //Update controller
            update()
        }
    }

    //endregion

    //region Views

    private val buttonPause get() = findViewById<IconicsImageView>(R.id.buttonPause)
    /**
     * Each view is looked up on every access and may be null, so every use goes through a safe
     * call.
     */
    private val buttonPlay get() = findViewById<IconicsImageView>(R.id.buttonPlay)
    private val buttonStop get() = findViewById<IconicsImageView>(R.id.buttonStop)
    private val seekProgress get() = findViewById<SeekBar>(R.id.seekProgress)

    private val textDuration get() = findViewById<TextView>(R.id.textDuration)
    private val textPosition get() = findViewById<TextView>(R.id.textPosition)
    private val textTitle get() = findViewById<TextView>(R.id.textTitle)

    //endregion

    /*==============================================================================================
    LIFECYCLE
    ==============================================================================================*/

    init {
        // Inflation must come first because setupListeners and the timer's refresh both find their
        // views by ID.
        inflateLayout(context)
        setupListeners()

        sliderUpdater.start()
    }

    /*==============================================================================================
    VIEWS
    ==============================================================================================*/

    override fun onClick(view: View) {
        // Clicks are ignored when no player is bound.
        val player = player ?: return
        when (view.id) {
            R.id.buttonPause -> player.pause()
            R.id.buttonPlay -> player.start()
            R.id.buttonStop -> player.stop()
        }
        // Refreshes so Play/Pause visibility follows the new playing state without waiting for the
        // next tick.
        update()
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Only user drags change the label, previewing the target time; duration 200000 ms at
        // progress 500 shows 100000 ms.
        if (!fromUser) return

        textPosition?.text = formatTime(duration * progress / 1000)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        isSeeking = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        isSeeking = false
        // Converts the 0–1000 thumb position back to milliseconds, e.g. progress 250 of 120000 ms
        // seeks to 30000 ms.
        seekPlayerTo(duration * seekBar.progress / 1000)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Refreshes immediately when the view becomes visible, so stale values are not shown until
        // the next tick.
        if (visibility == View.VISIBLE) {
            update()
        }
    }

    /*==============================================================================================
    UPDATE VIEW
    ==============================================================================================*/

    fun update() {
        sliderUpdater.runNow()
    }

    /**
     * Returns the playback position, which the timer uses for alignment, or 0 without a player;
     * buttons are disabled until the player is prepared.
     */
    protected fun updateView(): Long {
        player?.also {
            val enabled = it.isPrepared

            buttonPause?.isEnabled = enabled
            buttonPlay?.isEnabled = enabled
            seekProgress?.also { bar ->
                bar.isEnabled = enabled && it.canSeek
            }

            textTitle?.text = title
            // Pause is shown only while prepared and playing and Play otherwise, so exactly one of
            // the two is visible.
            val viewIsPlaying = enabled && it.isPlaying
            buttonPause?.let { view -> view.isVisible = viewIsPlaying }
            buttonPlay?.let { view -> view.isVisible = !viewIsPlaying }

            return updateSlider(enabled)
        }
        return 0
    }

    protected open fun updateSlider(isReady: Boolean): Long {
        textDuration?.text = formatTime(duration)
        textPosition?.text = formatTime(position)

        if (!isSeeking) {
            seekProgress?.also {
                it.progress = progressPosition
            }
            seekProgress?.also {
                // Buffer percentage is multiplied by 10 to fit the same 0–1000 scale, so 45%
                // becomes 450.
                it.secondaryProgress = bufferPercentage * 10
            }
        }

        return position
    }

    /*==============================================================================================
    COMPANION
    ==============================================================================================*/

    companion object {
        private val ONE_SECOND_MS = TimeUnit.SECONDS.toMillis(1)
    }
}
