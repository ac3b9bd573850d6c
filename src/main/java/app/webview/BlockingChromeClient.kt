/*
 * A WebChromeClient that suppresses page-initiated UI. Every alert, confirm, prompt and
 * before-unload dialog is cancelled and reported as handled, and file choosers are swallowed. New
 * windows are accepted only when a link URL can be read, and closing a window does nothing.
 */
package app.webview

import android.net.Uri
import android.os.Message
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

class BlockingChromeClient : WebChromeClient() {

    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
        // Asks the WebView to put the focused anchor's URL into the message's data bundle under
        // "url".
        view.requestFocusNodeHref(resultMsg)
        val url = resultMsg.data.getString("url")
        // Returning true claims the new window; an empty or missing URL declines it.
        return !url.isNullOrEmpty()
    }

    override fun onCloseWindow(window: WebView) {

    }

    override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
        // Cancelling settles the dialog as dismissed, and returning true stops the WebView from
        // showing its own dialog.
        result.cancel()
        return true
    }

    override fun onJsBeforeUnload(view: WebView, url: String, message: String, result: JsResult): Boolean {
        result.cancel()
        return true
    }

    override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
        result.cancel()
        return true
    }

    override fun onJsPrompt(view: WebView, url: String, message: String, defaultValue: String, result: JsPromptResult): Boolean {
        result.cancel()
        return true
    }

    /**
     * Returning true without ever calling filePathCallback means the page never receives a file.
     */
    override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams) = true
}
