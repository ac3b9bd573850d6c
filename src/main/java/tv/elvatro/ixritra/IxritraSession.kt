/*
 * Asks a local engine over HTTP for a stream manifest, then polls that stream's statistics.
 * requestManifest fetches the JSON manifest in the background and stores it; the callback, run on
 * the main thread, learns only whether a manifest was parsed. Once it is stored, getPlaybackUrl
 * and getPlaybackId read from it, and pollResponse turns the stat URL into a once-per-second
 * stream of TorrentStats. For that reason, pollResponse is only useful after onResult(true).
 */
package tv.elvatro.ixritra

import android.net.Uri
import io.reactivex.Flowable
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit
import tv.elvatro.ixritra.http.IxritraHttpClient
import tv.elvatro.ixritra2.AceResponse
import tv.elvatro.ixritra2.QueryKey
import tv.elvatro.ixritra2.StreamUrls
import tv.elvatro.ixritra2.TorrentStats

class IxritraSession(port: Int, listener: Callback) {
    private val clientLazy = lazy { IxritraHttpClient(port) }
    private var manifest: StreamUrls? = null
    private val manifestListener = { response: AceResponse<StreamUrls> ->
        manifest = response.getResponse()
        listener.onResult(manifest != null)
    }

    fun getPlaybackId() = manifest?.statUrl

    fun getPlaybackUrl() = manifest?.playbackUrl

    fun pollResponse(): Flowable<TorrentStats> {
        // A missing or empty stat URL gives an empty Flowable that completes at once.
        val url = getPlaybackId()?.takeIf { it.isNotEmpty() }

        // After any load error, the stream stops emitting but neither completes nor signals the
        // error.
        return if (url != null) {
            Flowable.interval(1, TimeUnit.SECONDS)
                .map { httpClient.loadSync(url, TorrentStats::class) }
                .onErrorResumeNext(Flowable.never())
                .map(ResponseExtractor)
        } else {
            Flowable.empty()
        }
    }

    fun requestManifest(type: QueryKey, value: String) {
        val path = String.format(
            "ace/manifest.m3u8?format=json&%s=%s",
            type.value, Uri.encode(value)
        )

        httpClient.fetch(path, StreamUrls::class, manifestListener)
    }

    private val httpClient by clientLazy

    private object ResponseExtractor : Function<AceResponse<TorrentStats>, TorrentStats> {
        override fun apply(response: AceResponse<TorrentStats>) = response.getResponse()
    }

    companion object

    interface Callback {
        fun onResult(success: Boolean)
    }
}
