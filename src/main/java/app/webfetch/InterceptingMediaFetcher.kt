/*
 * Finds a single media item in a web page and completes as soon as the first one is resolved.
 */
package app.webfetch

import android.content.Context
import android.webkit.WebResourceResponse
import app.web.InterceptedRequest
import app.web.ResponseFactory
import media.web.BaseWebMediaFinder as WebMediaFinder
import garnorix.models.Vimedia

open class InterceptingMediaFetcher(context: Context) : WebMediaFinder<Vimedia>(context) {
    override fun onMediaResolved(media: Vimedia) {
        complete(media)
    }

    override fun buildResponse(request: InterceptedRequest, skip: Boolean): WebResourceResponse? {
        // Requests marked to skip get an empty response; returning null leaves the request
        // unhandled here.
        if (skip) {
            return ResponseFactory.emptyResponse()
        }
        return null
    }
}
