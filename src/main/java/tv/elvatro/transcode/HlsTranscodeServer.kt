/*
 * Runs an ffmpeg transcode of the current media into an HLS playlist and segments in a cache
 * directory, and serves those files over HTTP. setMedia first tears down any previous run and
 * empties the directory. It then starts the transcode and blocks on an inner watcher until the
 * playlist and at least two segments appear, or 60 seconds pass. If either step fails, or ffmpeg
 * finishes on its own, stop runs cleanup, which halts the transcoder, releases a blocked waiter
 * and deletes the directory contents.
 */
package tv.elvatro.transcode

import android.content.Context
import tv.elvatro.ffmpeg.FfmpegRunner
import fi.iki.elonen.NanoHTTPD.IHTTPSession
import fi.iki.elonen.NanoHTTPD.Response
import tv.elvatro.server.FileServer
import tv.elvatro.urlparsing.options.setOptions
import tv.elvatro.util.CacheDirs
import tv.elvatro.util.FileUtils
import tv.elvatro.util.FileWatcher
import garnorix.models.Vimedia
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Generates an HLS playlist + segments in the `transcoder` directory via [FfmpegRunner] and
 * serves them. A [PlaylistWatcher] makes [setMedia] wait (up to 60 seconds) until the playlist
 * and at least 2 segments exist.
 */
class HlsTranscodeServer(context: Context, host: String, port: Int) : FileServer(host, port) {
    companion object {
    }

    override val label: String
        get() = fileNameFor("m3u8")

    private val outputDir: File? =
        CacheDirs.getCacheFile(context, "transcoder")

    private val playlistFile: File
        get() = File(outputDir, label)

    private val transcoder: FfmpegRunner by lazy {
        FfmpegRunner(context).apply {
            setWaitFinishedListener(::onFinished)
        }
    }

    private var watcher: PlaylistWatcher? = null

    override fun serveSession(session: IHTTPSession): Response? {
        // Only serve files that lie inside the output directory
        val file = File(outputDir, session.uri).takeIf {
            // A file is served only if it exists and its normalized path still begins with the
            // output directory, so a URI whose ".." segments lead outside it is refused.
            it.exists() && outputDir != null && it.normalize().startsWith(outputDir)
        }
        return if (file != null) {
            serveFile(session.headers, file)?.apply {
                addHeader("Access-Control-Allow-Origin", "*")
            } ?: notFoundResponse()
        } else {
            notFoundResponse()
        }
    }

    override fun stop() {
        super.stop()
        cleanup()
    }

    override fun setMedia(media: Vimedia): Boolean {
        super.setMedia(media)
        // The directory must be cleared here because startAndAwaitPlaylist treats an existing
        // playlist as ready, so a leftover one from the previous media would end the wait at once.
        cleanup()

        // This short-circuits, so no watcher starts when there is no media, and on failure stop
        // also runs cleanup.
        return if (startTranscode() && startAndAwaitPlaylist()) {
            true
        } else {
            stop()
            false
        }
    }

    private fun onFinished(isResetMode: Boolean) {
        stop()
    }

    private fun startAndAwaitPlaylist(): Boolean {
        val playlistFile = playlistFile
        if (playlistFile.exists()) {
            return true
        }

        watcher = outputDir?.let { PlaylistWatcher(it.path) }
        // A null cache directory yields no watcher and so returns false.
        return watcher?.waitForPlaylist(60) ?: false
    }

    private fun cleanup() {
        transcoder.stop()
        // This releases a thread blocked in waitForPlaylist, which then sees finished and returns
        // false.
        watcher?.markFinished()
        watcher = null
        outputDir?.let { FileUtils.deleteDirectory(it, deleteSelf = false) }
    }

    private fun startTranscode(): Boolean {
        val currentMedia = media ?: return false

        applyOptions(currentMedia)
        transcoder.transcodeFile(currentMedia.url, playlistFile)
        return true
    }

    private fun applyOptions(media: Vimedia) {
        transcoder.apply {
            setOptions(media)
            // With two-second segments, a five-entry playlist and delete_segments removing
            // segments that drop out, the directory holds only a sliding window.
            addOutputOption("hls_time", "2")
            addOutputOption("hls_list_size", "5")
            addOutputOption("hls_flags", "delete_segments")
            addOutputOption("c:v", "h264")
            addOutputOption("preset", "ultrafast")
            addOutputOption("bsf:v", "h264_mp4toannexb")
            addOutputOption("c:a", "aac")
            addOutputOption("strict", "-2")
        }
    }

    /**
     * Watches the output directory for the playlist and its first segments, releasing
     * [waitForPlaylist] once they exist or when [markFinished] is called.
     */
    private inner class PlaylistWatcher(path: String) :
        FileWatcher(path, 136) {

        private val latch = CountDownLatch(1)

        private var segmentCount = 0
        private var finished = false

        override fun onFileEvent(event: Int, path: String) {
            if (path.isEmpty()) {
                return
            }

            // Each .ts event counts as a segment, and a playlist event releases the latch only
            // once two have been counted, for example two .ts events followed by an .m3u8 event.
            if (path.endsWith(".ts")) {
                segmentCount++
            } else if (path.endsWith(".m3u8")) {
                // Wait until at least two segments have been written.
                if (segmentCount >= 2) {
                    latch.countDown()
                    stopWatching()
                }
            }
        }

        fun markFinished() {
            finished = true
            latch.countDown()
        }

        fun waitForPlaylist(seconds: Int): Boolean {
            // The latch starts at one and never resets, so a watcher serves a single wait; ok
            // stays false on timeout, on interruption or after markFinished.
            finished = false
            var ok = false

            startWatching()
            try {
                val signalled = latch.await(seconds.toLong(), TimeUnit.SECONDS)

                if (!finished && signalled) {
                    // Brief pause before reporting the playlist as ready.
                    Thread.sleep(500)
                    ok = signalled
                }
            } catch (ignored: Exception) {
            }

            stopWatching()
            return ok
        }
    }
}
