package tv.elvatro.useragent

import android.content.Context
import android.graphics.Bitmap
import android.os.Message
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

object PopupUrlResolver {

	/**
	 * Resolve popup URL from onCreateWindow callback.
	 *
	 * @param context The activity context
	 * @param resultMsg The Message from onCreateWindow callback containing the WebViewTransport
	 * @param onUrlResolved Callback that receives the resolved URL
	 */
	fun resolvePopupUrl(
		context: Context,
		resultMsg: Message,
		onUrlResolved: (String) -> Unit
	) {
		// Create temporary WebView to capture the popup URL
		val tempWebView = WebView(context)

		// Set up WebChromeClient to handle nested onCreateWindow
		tempWebView.webChromeClient = PopupChromeClient()

		// Set up WebViewClient to capture URL before destroying
		tempWebView.webViewClient = UrlCaptureClient(onUrlResolved)

		// Connect the temp WebView to the transport with exception guard
		try {
			// A cast failure or send error is swallowed here, and then onUrlResolved never runs.
			attachWebView(tempWebView, resultMsg)
		} catch (ex: Exception) {
			// Failures are ignored
		}
	}

	private fun attachWebView(webView: WebView, resultMsg: Message) {
		// Get the WebViewTransport from the message
		val transport = resultMsg.obj as WebView.WebViewTransport
		// Attach the temp WebView to the transport
		transport.webView = webView
		// Send the message back to its target
		resultMsg.sendToTarget()
	}

	/**
	 * WebViewClient that captures the URL on first page load, then destroys the WebView.
	 */
	private class UrlCaptureClient(
		private val onUrlResolved: (String) -> Unit
	) : WebViewClient() {

		/**
		 * Guards against later onPageStarted calls, so the callback fires at most once.
		 */
		private var urlCaptured = false

		override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
			super.onPageStarted(view, url, favicon)

			// Capture URL only once on first onPageStarted, then destroy the WebView
			if (!urlCaptured) {
				onUrlResolved(url)
				urlCaptured = true
				// The URL is handed over before destroy, since this view exists only to learn the
				// popup address.
				view.destroy()
			}
		}
	}

	/**
	 * WebChromeClient that handles nested onCreateWindow calls.
	 */
	private class PopupChromeClient : WebChromeClient() {

		/**
		 * A popup opened from inside the temporary view gets its message sent with no view
		 * attached.
		 */
		override fun onCreateWindow(
			view: WebView,
			isDialog: Boolean,
			isUserGesture: Boolean,
			resultMsg: Message
		): Boolean {
			// Send the message without attaching a WebView
			resultMsg.sendToTarget()
			// Returning true claims the request, so no further window handling takes place.
			return true
		}
	}
}
