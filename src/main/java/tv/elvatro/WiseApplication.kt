/*
 * Base application that stores itself as a static instance on create. It then sets the WebView
 * data directory suffix, runs the initializer the subclass supplies and registers an activity
 * tracker. instance must be assigned first, because configureWebViewSuffix reads its packageName.
 */
package tv.elvatro

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.webkit.WebView
import androidx.multidex.MultiDexApplication
import tv.elvatro.data.ActivityTracker
import tv.elvatro.extensions.currentProcessInfo

abstract class WiseApplication : MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()
        // Assigned before initialize so that the initializers and the suffix check can reach
        // instance and context.
        instance = this
        initialize()
    }

    protected open fun initialize() {
        configureWebViewSuffix()
        createInitializer().init(this)
        registerActivityLifecycleCallbacks(ActivityTracker)
    }

    /**
     * Gives every process other than the main one its own WebView data
     * directory, using the process name as suffix (Android P and later).
     *
     * @see [android.webkit.WebView.setDataDirectorySuffix]
     */
    private fun configureWebViewSuffix() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return
        }
        // Without process info, no suffix is set and the default directory is used.
        val info = currentProcessInfo()?: return
        val suffix = info.processName
        // The main process is named after the package and keeps the default directory. Any other
        // named process gets its own name as the suffix.
        if (!suffix.isNullOrEmpty() && suffix != instance.packageName) {
            WebView.setDataDirectorySuffix(suffix)
        }
    }

    protected abstract fun createInitializer(): AppInitializer

    companion object {

        /**
         * Reading it before onCreate has run throws UninitializedPropertyAccessException.
         */
        @SuppressLint("StaticFieldLeak")
        @JvmStatic
        lateinit var instance: WiseApplication
            private set

        @JvmStatic
        val context: Context
            get() = instance

    }

}
