package tv.elvatro.check

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.Callable

import okhttp3.Request

import st.lowlevel.framework.extensions.applySchedulers
import tv.elvatro.extensions.deviceUserAgent
import tv.elvatro.models.Station
import app.ApplicationHolder
import app.media.MediaTypes
import app.web.HttpClient

/**
 * Decides whether a station URL leads to a web page rather than to playable media.
 */
class StationChecker(
        private val station: Station
) {

    private class ErrorConsumer<T>(private val callback: (Boolean) -> Unit) : Consumer<Throwable> {

        override fun accept(t: Throwable) = callback(false)
    }

    private fun buildHeadRequest(): Request {
        // Create request
        val builder = Request.Builder()
                .head()
                .url(url)

        // Add referer
        referer?.let { builder.addHeader("Referer", it) }

        // Return built request
        return builder.build()
    }

    private val url get() = station.url

    private val userAgent: String get() {
        // Try to get station user agent
        val userAgent = station.userAgent

        // Return station user agent or default
        // if user agent is null or empty
        return userAgent?.takeIf { it.isNotEmpty() } ?: deviceUserAgent
    }

    private val referer get() = station.referer?.takeIf { it.isNotEmpty() }

    /**
     * Any exception from parseUrl counts as no registered host matching.
     */
    private val isDirectlyPlayable: Boolean get() = try {
        // Try to parse the URL with the registered hosts
        ApplicationHolder.parseUrl(url)
        true
    } catch (_: Exception) {
        false
    }

    private val isWebPage: Boolean get() {
        // Try to detect media type by the URL
        val type = MediaTypes.findByUrl(station.url)

        // If type is not null return false
        // Or check the URL with resolvers list
        return when {
            // A URL with a known media type is never a web page, and no network request is made
            // for it.
            type != null -> false
            // A URL that a registered host accepts counts as a web page without a request.
            isDirectlyPlayable -> true
            else -> {
                // Execute the request
                val client = HttpClient(userAgent)
                val request = buildHeadRequest()
                // This is a blocking HEAD request. Only a Content-Type subtype containing "html",
                // in any case, gives true. A missing body or type gives false.
                val response = client.execute(request)

                // Process response body
                response.body?.contentType()?.subtype?.contains("html", true) == true
            }
        }
    }

    fun check(callback: (Boolean) -> Unit): Disposable {
        // Any exception, including network failure, becomes false here, so the callback gets false
        // on errors.
        return Single.fromCallable(Callable { isWebPage }).onErrorReturnItem(FAIL_VALUE)
                .applySchedulers()
                .subscribe(ResultConsumer(callback), ErrorConsumer<Boolean>(callback))
    }

    companion object {
        private const val FAIL_VALUE = false
    }
}
