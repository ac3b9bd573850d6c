/*
 * A WebView that runs JavaScript and can hand results back through a ValueCallback on every API
 * level. From KitKat on, it uses the native evaluateJavascript and strips the quotes and Java
 * escapes from the string result. Before KitKat, it loads javascript: URLs instead. When a result
 * is wanted there, the script is wrapped so a registered bridge object calls back with a numeric
 * id, and that id looks up the stored callback.
 */
package app.webview

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.SparseArray
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebView
import org.apache.commons.lang.StringEscapeUtils
import proguard.annotation.KeepPublicClassMembers
import java.util.concurrent.atomic.AtomicInteger

@SuppressLint("AddJavascriptInterface", "JavascriptInterface")
class ScriptWebView(context: Context) : WebView(context) {

    private val hasNativeEvaluate = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT

    init {

        if (!hasNativeEvaluate) {
            // The bridge is registered only for the pre-KitKat callback path that needs it.
            addJavascriptInterface(JsBridge(), INTERFACE)
        }

        // Exposes an empty 'chrome' object to pages
        addJavascriptInterface(Any(), "chrome")
    }

    private fun runScript(script: String) {
        val url = "javascript:$script".replace("\n", "")
        loadUrl(url)
    }

    private fun decodeResult(result: String?): String? {
        // For example, the result "x\ty" with its quotes becomes x, a tab, y. A null result stays
        // null, and an unquoted result such as 42 is only unescaped.
        return result?.removeSurrounding("\"")?.let { StringEscapeUtils.unescapeJava(it) }
    }

    private val callbacks = SparseArray<ValueCallback<String>>()
    private val callbackIds = AtomicInteger()

    /**
     * In the case of older API, you won't be able to receive a value
     * from the JS using this method, but that doesn't mean the script
     * is not going to be executed.
     */

    @TargetApi(Build.VERSION_CODES.KITKAT)
    fun evaluateJavascript(script: String) {
        if (hasNativeEvaluate) {
            super.evaluateJavascript(script, null)
        } else {
            runScript(script)
        }
    }

    override fun evaluateJavascript(script: String, result: ValueCallback<String>?) {
        if (result == null) {
            evaluateJavascript(script)
        } else if (hasNativeEvaluate) {
            super.evaluateJavascript(script) {
                result.onReceiveValue(decodeResult(it))
            }
        } else {
            // Ids start at 1 and grow by one per call, so each pending callback gets its own key.
            val id = callbackIds.incrementAndGet()
            callbacks.put(id, result)
            // Single quotes are escaped because the script sits inside a single-quoted eval
            // argument. For example, id 3 and alert('x') give ViWebView.a(3,
            // eval('alert(\'x\')'));.
            val safeScript = script.replace("'", "\\'")
            val finalScript = String.format("$INTERFACE.a(%s, eval('%s'));", id, safeScript)
            runScript(finalScript)
        }
    }

    @KeepPublicClassMembers
    private inner class JsBridge {

        @JavascriptInterface
        fun a(id: Int, result: String) {
            // This runs on a WebView background thread, not the UI thread, and an unknown id finds
            // no callback, so the result is dropped.
            val callback = callbacks[id]

            if (callback != null) {
                callback.onReceiveValue(result)
            }
        }
    }

    companion object {

        private const val INTERFACE = "ViWebView"
    }
}
