/*
 * Builds the phone player screen: the layout, toolbar, fullscreen mode and an options menu for
 * audio tracks, subtitles and the hardware or software decoder. The menu depends on player state,
 * so invalidateOptionsMenu runs after playback starts and after preparation, and
 * onPrepareOptionsMenu then rebuilds the menu once track and subtitle information is known. The
 * PlayerControls instance is attached to the video view in setupVideoView, hidden in onStart and
 * onPause, and destroyed in prepareDestroy.
 */
package tv.elvatro.activities.player

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.elvatro.R
import tv.elvatro.activities.PlayerActivity
import tv.elvatro.activities.task.TaskDescriptionHelper
import tv.elvatro.args.position.MobileDataWarningDialog
import tv.elvatro.player.PlayerControls
import tv.elvatro.player.VideoView
import tv.elvatro.ui.SystemUiVisibility
import tv.elvatro.widgets.MaterialToolbar
import garnorix.models.Vimedia

abstract class BasePlayerMobileActivity : BasePlayerAppCompatActivity() {

    protected open val controller: PlayerControls by lazy {
        // The cast requires the concrete activity to be PlayerActivity; any other subclass throws
        // ClassCastException on first access.
        PlayerControls(this as PlayerActivity)
    }

    override fun loadInitialState(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_player)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TaskDescriptionHelper.applyTaskDescription(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.activity_player, menu)

        menu.findItem(R.id.itemDecoder).apply {
            // The decoder entry appears only with the FFmpeg backend; its title reports MediaCodec
            // (H/W) or software (S/W) decoding.
            isVisible = isBackend(VideoView.Backend.FFMPEG)
            title = if (isMediaCodecEnabled) "H/W" else "S/W"
        }

        return true
    }

    override fun onMediaLoaded() {
        super.onMediaLoaded()
        // Runs for each loaded media, using that media's URI.
        MobileDataWarningDialog.showIfNeeded(this, getMediaUri())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow closes the player instead of navigating up.
            android.R.id.home -> closePlayer()
            R.id.itemAudio -> showAudioTracks()
            R.id.itemLoadSubtitle -> showSubtitleBrowserWithPermissionCheck()
            R.id.itemSubtitle -> setSubtitlesEnabled(!isSubtitleShown)
            R.id.itemHw -> setMediaCodecEnabled(true)
            R.id.itemSw -> setMediaCodecEnabled(false)
            else -> return super.onOptionsItemSelected(item)
        }

        // Only the ids listed above reach here and are reported as handled.
        return true
    }

    override fun onPause() {
        super.onPause()
        controller.hide()
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.findItem(R.id.itemAudio)?.apply {
            // Hidden unless the player offers more than one audio track.
            isVisible = hasAudioTracks()
        }

        menu?.findItem(R.id.itemSubtitle)?.apply {
            isVisible = hasSubtitle
            title = if (isSubtitleShown) "ON" else "OFF"
        }

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onPrepared(mp: IMediaPlayer) {
        super.onPrepared(mp)
        // Rebuilds the menu now that track information exists.
        invalidateOptionsMenu()
    }

    override fun onStart() {
        super.onStart()
        controller.hide()
    }

    override fun prepareDestroy() {
        super.prepareDestroy()
        controller.destroy()
    }

    override fun setActionTitle(title: String?) {
        getSupportActionBar()?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(title)
        }
    }

    override fun setupVideoView() {
        super.setupVideoView()
        // Attaches the shared controller, so the lazy controller is created here at the latest.
        videoView?.setMediaController(controller)
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        SystemUiVisibility.setFullscreen(window, true)
    }

    override fun startPlayback(videoView: VideoView, media: Vimedia) {
        super.startPlayback(videoView, media)
        // Refreshes the menu for the new media and backend before preparation finishes.
        invalidateOptionsMenu()
    }

}
