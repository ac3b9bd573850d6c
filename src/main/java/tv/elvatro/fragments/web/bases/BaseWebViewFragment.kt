/*
 * Hosts a web view that its view model creates and holds, passing lifecycle events and load
 * requests through to that view model. In onCreate, saved state is restored first when a bundle
 * exists, then the web view is built, given the setup hook, the created hook and finally the
 * attach hook. Pause and resume reach the web view directly, destroying the view removes it from
 * its parent, and onDestroy runs the detach hook. Subclasses supply the view model and may
 * override the hooks.
 */
package tv.elvatro.fragments.web.bases

import android.os.Bundle
import android.webkit.WebView
import androidx.fragment.app.Fragment
import delegates.readOnly
import delegates.readWrite
import webkit.WebView2
import urls.DomainUtils
import views.detach
import tv.elvatro.viewmodels.web.bases.BaseWebViewModel

abstract class BaseWebViewFragment : Fragment() {

    protected abstract val viewModel: BaseWebViewModel

    // Properties resolved lazily from the view model
    val settings by readOnly { viewModel::settings }

    var userAgent by readWrite { viewModel::userAgent }

    val webView by readOnly { viewModel::webView }
    val title by readOnly { viewModel::title }
    val url by readOnly { viewModel::url }

    protected open fun onRestoreInstanceState(savedInstanceState: Bundle) = viewModel.restoreInstanceState(savedInstanceState)

    /**
     * Runs onSetupWebView before onWebViewCreated, so by the time the created hook runs, a
     * subclass can rely on its setup being done; the same bundle given to restore is handed to the
     * view model here.
     */
    private fun createWebView(savedInstanceState: Bundle?): WebView2 {
        val webView = viewModel.createWebView(requireContext(), savedInstanceState)
        onSetupWebView(webView)
        onWebViewCreated(webView)
        return webView
    }

    protected open fun onWebViewCreated(webView: WebView) = Unit

    protected open fun onSetupWebView(webView: WebView) = Unit

    protected open fun onAttachWebView(webView: WebView) = Unit

    protected open fun onDetachWebView(webView: WebView) = Unit

    /**
     * Any exception thrown while detaching is swallowed so that onDestroyView still completes.
     */
    protected fun removeFromParent() {
        try {
            webView?.detach()
        } catch (ignored: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restoring happens only for a recreated fragment and always before the web view is built.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState)
        }

        val webView = createWebView(savedInstanceState)
        onAttachWebView(webView)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel.saveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        removeFromParent()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The detach hook is skipped when the view model has no web view.
        webView?.let(::onDetachWebView)
    }

    fun isRequestedUrl(url: String, exact: Boolean): Boolean {
        val requestedUrl = viewModel.requestedUrl ?: return false

        return if (exact) {
            url == requestedUrl
        } else {
            DomainUtils.isSameDomain(url, requestedUrl)
        }
    }

    fun loadUrl(url: String) = viewModel.loadUrl(url)

    fun loadUrl(url: String, additionalHttpHeaders: Map<String, String>) = viewModel.loadUrl(url, additionalHttpHeaders)

    fun loadHtml(data: String) = viewModel.loadHtml(data)

    fun loadHtmlWithBaseURL(baseUrl: String, data: String) = viewModel.loadHtmlWithBaseURL(baseUrl, data)

}
