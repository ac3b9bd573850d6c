/*
 * Loads subtitles for the current media and shows the caption that matches the playback position.
 * loadSubtitle picks a source, reads its bytes on the IO scheduler, detects their charset and
 * parses them into a SubtitleTrack. A successful parse starts a Runnable on the handler that
 * refreshes the caption every 100 ms. The user can also pick a file from SubtitleBrowseDialog, and
 * toggling subtitles only changes visibility, not the loaded track.
 */
package tv.elvatro.activities.player

import android.net.Uri
import android.widget.TextView
import androidx.core.view.isVisible
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.io.File
import org.mozilla.universalchardet.UniversalDetector
import st.lowlevel.framework.extensions.fromHtml
import st.lowlevel.framework.extensions.subscribeOnIo
import st.lowlevel.framework.extensions.toUri
import tv.elvatro.args.folder.SubtitleBrowseDialog
import tv.elvatro.common.R
import tv.elvatro.extensions.containsTime
import tv.elvatro.loaders.FileCache
import tv.elvatro.resolver2.MediaResolvers
import tv.elvatro.subtitles.SubtitleFiles
import tv.elvatro.subtitles.SubtitleParser
import tv.elvatro.caption.SubtitleTrack

abstract class BasePlayerSubtitleActivity : BasePlayerAudioActivity() {

    private var subtitles: SubtitleTrack? = null
    val textSubtitle: TextView? by lazy { findViewById<TextView?>(R.id.textSubtitle) }
    private var subtitlesEnabled: Boolean = true
    private var mSubscription: Disposable? = null

    val hasSubtitle: Boolean
        get() = subtitles != null

    val subtitleUri: Uri?
        get() = mediaHandler2().subtitleUri

    val subtitleUriString: String?
        get() = subtitleUri?.toString()

    /**
     * Asks SubtitleFiles for an existing subtitle matching the media's file path; the result is
     * null when the media URI has no file form or no match is found.
     */
    private val subtitleFilePath: String?
        get() {
            val uri = getMediaUri()
            if (uri != null) {
                val path = SubtitleFiles.toFile(uri)?.path?.let(SubtitleFiles::findExistingSubtitle)
                if (path != null) {
                    return path.path
                }
            }
            return null
        }

    val isSubtitleShown: Boolean
        get() = subtitlesEnabled && hasSubtitle

    private val subtitleUpdater = object : Runnable {
        override fun run() {
            val player = videoView

            // The loop stops for good once the player or the track is gone; while paused it keeps
            // polling without redrawing.
            if (player == null || subtitles == null) {
                return
            }
            if (player.isPlaying) {
                updateCaption()
            }
            handler.postDelayed(this, 100)
        }
    }

    /**
     * Metodo que se encarga de cargar
     * los subtítulos del medio actual
     */
    fun loadSubtitle() {
        // A subtitle URI from the media handler takes precedence over a matching local file.
        val url = subtitleUriString ?: subtitleFilePath

        if (url != null) {
            val uri = url.toUri()
            // A bare path such as "/sdcard/a.srt" has no scheme and is read as a file, while an
            // http URL goes through MediaResolvers.
            val isFile = uri.scheme == null || uri.scheme == "file"
            if (isFile) {
                openSubtitleFile(url, false)
            } else {
                loadSubtitleFromPath(url)
            }
        }
    }

    private fun loadSubtitleFromPath(path: String) {
        // The resolver chain can yield null at any step, in which case nothing is subscribed; read
        // errors go to the empty error consumer.
        mSubscription = MediaResolvers.resolveUrl(this, path)
            ?.readBytes()
            ?.toMaybe()
            ?.subscribeOnIo()
            ?.subscribe(Consumer<ByteArray> { parseSubtitles(it) }, Consumer<Throwable> { })
    }

    private fun openSubtitleFile(path: String, compressed: Boolean) {
        openSubtitleFile(File(path), compressed)
    }

    private fun openSubtitleFile(file: File, compressed: Boolean) {
        mSubscription = FileCache.loadBytes(file, compressed)
            .subscribeOnIo()
            .subscribe(Consumer<ByteArray> { parseSubtitles(it) })
    }

    private fun parseSubtitles(bytes: ByteArray) {
        // Auto-detect subtitles encoding
        val detector = UniversalDetector(null)
        detector.handleData(bytes, 0, bytes.size)
        detector.dataEnd()
        // detectedCharset can be null when detection is inconclusive, and that null is handed to
        // the parser as is.
        val encoding = detector.detectedCharset

        // Parse subtitles and start updating task
        subtitles = SubtitleParser
            .parseBytes(bytes, encoding)
            ?.apply {
                // Removing the callback first keeps a single polling loop when a second track
                // replaces the first.
                handler.removeCallbacks(subtitleUpdater)
                handler.post(subtitleUpdater)
            }
        // Lets the options menu react to the change in hasSubtitle.
        invalidateOptionsMenu()
    }

    protected fun updateCaption() {
        val position = currentPosition
        var text: CharSequence? = null

        // Takes the first caption containing the position: at 12000 ms, a caption covering 11000
        // to 14000 wins even if a later overlapping one also matches. When nothing matches, the
        // text is cleared.
        subtitles?.captions
            ?.asSequence()
            ?.map { it.value }
            ?.firstOrNull { it.containsTime(position) }
            ?.let {
                text = it.text.trim().fromHtml()
            }

        setCaptionText(text)
    }

    protected open fun setCaptionText(text: CharSequence?) {
        // Visibility requires isSubtitleShown, so captions stay hidden while subtitles are
        // switched off.
        textSubtitle?.isVisible = isSubtitleShown && !text.isNullOrEmpty()
        textSubtitle?.text = text
    }

    override fun onMediaLoaded() {
        loadSubtitle()
        super.onMediaLoaded()
    }

    override fun onDestroy() {
        handler.removeCallbacks(subtitleUpdater)
        mSubscription?.dispose()
        super.onDestroy()
    }

    fun showSubtitleBrowser() {
        SubtitleBrowseDialog.show(this) {
            openSubtitleFile(it, false)
        }
    }

    fun setSubtitlesEnabled(subtitlesEnabled: Boolean) {
        // Ignored while no track is loaded or when the value is unchanged, so the menu is only
        // invalidated on a real change.
        if (hasSubtitle && this.subtitlesEnabled != subtitlesEnabled) {
            this.subtitlesEnabled = subtitlesEnabled
            invalidateOptionsMenu()
        }
    }
}
