/*
 * Streams an ffmpeg transcode of the current media to HTTP clients as Matroska through an OS pipe.
 * setMedia releases any previous pipe, creates a new one and starts ffmpeg writing into its write
 * end. Requests for the label then read from the read end. When ffmpeg finishes, or the start
 * fails, stop halts the transcoder and closes the pipe.
 */
package tv.elvatro.transcode

import android.content.Context
import tv.elvatro.ffmpeg.FfmpegRunner
import tv.elvatro.pipe.Pipe
import fi.iki.elonen.NanoHTTPD.IHTTPSession
import fi.iki.elonen.NanoHTTPD.Response
import tv.elvatro.server.MediaServer
import tv.elvatro.server.response.ResponseFactory
import tv.elvatro.urlparsing.options.setOptions
import garnorix.models.Vimedia

/**
 * Streams an MKV transcode produced by [FfmpegRunner] through a [Pipe] as a single response.
 */
class MkvTranscodeServer(context: Context, host: String, port: Int) : MediaServer(host, port) {
    companion object {
    }

    override val label: String
        get() = fileNameFor("mkv")

    private var pipe: Pipe? = null

    private val transcoder: FfmpegRunner by lazy {
        FfmpegRunner(context).apply {
            setWaitFinishedListener { onFinished() }
        }
    }

    override fun serveSession(session: IHTTPSession): Response? {
        if (!session.uri.endsWith(label)) {
            return notFoundResponse()
        }

        val current = pipe
        if (current != null) {
            // Each request wraps the same read descriptor in a new stream, so bytes that one
            // reader consumes are gone for any other reader.
            return ResponseFactory.newResponse(Response.Status.OK, "video/mkv", current.inputStream)
        }

        return internalErrorResponse()
    }

    override fun stop() {
        super.stop()
        releasePipe()
    }

    override fun setMedia(media: Vimedia): Boolean {
        super.setMedia(media)
        releasePipe()

        return if (startPipe()) {
            true
        } else {
            stop()
            false
        }
    }

    private fun onFinished() {
        stop()
    }

    private fun releasePipe() {
        transcoder.stop()
        pipe?.close()
        pipe = null
    }

    private fun startPipe(): Boolean {
        val currentMedia = media ?: return false
        val pipe = Pipe()

        applyOptions(currentMedia)
        // Reading writeFd creates the pipe lazily, and ffmpeg receives the write end as a "pipe:N"
        // output.
        transcoder.transcode(currentMedia.url, "pipe:" + pipe.writeFd)
        this.pipe = pipe
        return true
    }

    private fun applyOptions(media: Vimedia) {
        transcoder.apply {
            setOptions(media)
            addOutputOption("f", "matroska")
            addOutputOption("c:v", "h264")
            addOutputOption("preset", "ultrafast")
            addOutputOption("c:a", "aac")
            addOutputOption("strict", "-2")
        }
    }
}
