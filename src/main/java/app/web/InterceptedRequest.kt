package app.web

import android.annotation.TargetApi
import android.net.Uri
import android.os.Build
import android.webkit.WebResourceRequest

/**
 * Snapshot of a request intercepted by a WebView.
 */
class InterceptedRequest(
    val url: Uri,
    val headers: MutableMap<String, String>,
    val method: String = "GET",
    val isForMainFrame: Boolean = false,
    isRedirect: Boolean = false
) {

    val urlString: String
        get() = url.toString()

    /** Whether the request's `Accept` header includes `text/html`. */
    fun isDocumentRequest(): Boolean = headers["Accept"]?.contains("text/html") == true

    companion object {
        /** Creates an instance from a WebView [WebResourceRequest]. */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        fun from(request: WebResourceRequest): InterceptedRequest = InterceptedRequest(
            url = request.url,
            headers = request.requestHeaders,
            method = request.method,
            isForMainFrame = request.isForMainFrame,
            isRedirect = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) request.isRedirect else false
        )
    }
}
