/*
 * Base Application that stores itself as a process-wide singleton in onCreate and then runs
 * onInitialize. onInitialize gives WebView a per-process data directory, runs the subclass loader,
 * and registers ActivityTracker for activity lifecycle callbacks.
 */
package tv.elvatro

import android.annotation.SuppressLint
import android.os.Build
import android.webkit.WebView
import androidx.multidex.MultiDexApplication
import km.ActivityTracker
import tv.elvatro.extensions.processInfo

abstract class CommonApplication : MultiDexApplication() {

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: CommonApplication? = null

        @JvmStatic
        fun getInstance(): CommonApplication? = instance
    }

    protected abstract val loader: AppLoader

    // Secondary processes get their own WebView data directory, named after the process
    private fun setupWebView() {
        // WebView.setDataDirectorySuffix exists only from API 28.
        if (Build.VERSION.SDK_INT < 28) return
        val processInfo = processInfo()
            ?.takeIf { !it.processName.isNullOrEmpty() && it.processName != getInstance()!!.packageName } ?: return
        processInfo.processName?.takeIf { it.isNotEmpty() }?.let(WebView::setDataDirectorySuffix)
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        // Must follow the assignment above, because setupWebView dereferences getInstance()!!.
        onInitialize()
    }

    protected open fun onInitialize() {
        setupWebView()
        loader.load(this)
        registerActivityLifecycleCallbacks(ActivityTracker)
    }

}
