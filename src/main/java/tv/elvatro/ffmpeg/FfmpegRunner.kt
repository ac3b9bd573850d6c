/*
 * Runs an ffmpeg-style conversion through IjkConv and reports when it ends. Options arrive through
 * the IMediaOptions setters and are kept in two lists. transcode stops any process it started,
 * builds the argument array, starts a new process and waits for it on a new-thread scheduler. The
 * listener gets await's boolean result, or false if waiting throws. Options build up across calls
 * to transcode, because nothing here clears them.
 */
package tv.elvatro.ffmpeg

import android.content.Context
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import st.lowlevel.framework.extensions.applySchedulers
import tv.danmaku.ijk.media.player.IMediaOptions
import tv.danmaku.ijk.media.player.IjkConv
import tv.danmaku.ijk.media.player.IjkLibLoader
import tv.elvatro.ijk.ContextLibLoader
import tv.elvatro.urlparsing.options.parse
import java.io.File

class FfmpegRunner(libLoader: IjkLibLoader) : IMediaOptions {

    constructor(context: Context) : this(ContextLibLoader(context))

    private val outputOptions = ArrayList<Option>()
    private val inputOptions = ArrayList<Option>()

    private val instance by lazy {
        IjkConv(libLoader)
    }

    private var waitFinishedListener: ((Boolean) -> Unit)? = null
    /**
     * Zero means no process is running. stop only passes positive ids to IjkConv and then resets
     * the id to zero.
     */
    private var processId = 0

    /**
     * Long values are stored as decimal text, so 5000 becomes "5000".
     */
    override fun setOption(category: Int, name: String, value: Long) {
        setOption(category, name, value.toString())
    }

    /**
     * Categories other than 1 and 2 are dropped without any error. Options are only appended, so a
     * name set twice appears twice in the command.
     */
    override fun setOption(category: Int, name: String, value: String) {
        val option = Option(name, value)

        // Category 1 holds options placed before the input, category 2 options placed before the output
        when (category) {
            1 -> inputOptions += option
            2 -> outputOptions += option
        }
    }

    fun addOutputOption(name: String, value: String) {
        setOption(2, name, value)
    }

    fun setWaitFinishedListener(listener: ((Boolean) -> Unit)?) {
        waitFinishedListener = listener
    }

    fun transcodeFile(inputUrl: String, outputFile: File) {
        transcode(inputUrl, outputFile.path)
    }

    fun transcode(inputUrl: String, outputPath: String) {
        stop()

        // Obtaining command
        val command = buildCommand(inputUrl, outputPath)

        // Waiting finished
        processId = instance.process(command)
        // Errors raised while waiting end up as false, so the listener always gets a single
        // boolean.
        Single.just(processId)
            .map(instance::await)
            .applySchedulers(Schedulers.newThread())
            .subscribe(::onWaitFinished, {
                onWaitFinished(false)
            })
    }

    fun stop() {
        if (processId > 0) {
            instance.stop(processId)
        }
        processId = 0
    }

    private fun onWaitFinished(result: Boolean) {
        waitFinishedListener?.invoke(result)
    }

    private fun buildCommand(inputUrl: String, outputUrl: String): Array<String> {
        val url = parse(inputUrl)

        // For example, input option ss=10 and output option c=copy give
        // ["-ss","10","-i",url,"-c","copy",outputUrl].
        return ArrayList<String>().apply {
            addAll(buildOptions(inputOptions))

            add("-i")
            add(url)

            addAll(buildOptions(outputOptions))

            add(outputUrl)
        }.toTypedArray()
    }

    /**
     * Option("an","") adds only "-an", and an option with an empty key is skipped entirely.
     */
    private fun buildOptions(options: List<Option>) = ArrayList<String>().apply {
        options.filter { it.key.isNotEmpty() }.forEach {
            add("-${it.key}")

            it.value.takeIf(String::isNotEmpty)?.let { value -> add(value) }
        }
    }

    private class Option(val key: String, val value: String)
}
