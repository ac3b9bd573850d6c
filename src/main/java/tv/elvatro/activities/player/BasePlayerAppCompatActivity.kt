/*
 * Adds AppCompat behaviour to the player activity by forwarding lifecycle, content, view lookup,
 * menu, theme and title calls to an AppCompatDelegate created on first use. The delegate receives
 * onCreate before the superclass's onCreate, while most other lifecycle calls are forwarded after
 * the superclass runs. Menu key events and open or close requests go to the support action bar
 * first and fall back to the platform only when the action bar does not handle them.
 */
package tv.elvatro.activities.player

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatCallback
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.VectorEnabledTintResources

abstract class BasePlayerAppCompatActivity : BasePlayerHandlerActivity(), AppCompatCallback {

    /**
     * Created once, on the first getResources call where VectorEnabledTintResources applies;
     * otherwise the plain resources are returned every time.
     */
    private var wrappedResources: Resources? = null

    private val delegate: AppCompatDelegate by lazy {
        // This activity serves as both the delegate's host and its AppCompatCallback.
        AppCompatDelegate.create(this, this)
    }

    override fun addContentView(view: View, params: ViewGroup.LayoutParams) {
        delegate.addContentView(view, params)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        delegate.attachBaseContext(newBase)
    }

    override fun closeOptionsMenu() {
        val window = window
        // Without the options panel feature, neither the action bar nor the platform is asked to
        // close the menu.
        if (window.hasFeature(Window.FEATURE_OPTIONS_PANEL)) {
            val sab = getSupportActionBar()
            if (sab == null || !sab.closeOptionsMenu()) {
                super.closeOptionsMenu()
            }
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val keyCode = event.keyCode
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            val sab = getSupportActionBar()
            // A menu key handled by the action bar is consumed; every other key follows normal
            // dispatch.
            if (sab != null && sab.onMenuKeyEvent(event)) {
                return true
            }
        }

        return super.dispatchKeyEvent(event)
    }

    override fun <T : View> findViewById(id: Int): T? {
        // Routing through the delegate means the base activity's videoView and progressView
        // lookups resolve against the content the delegate set.
        return delegate.findViewById(id)
    }

    override fun getMenuInflater(): MenuInflater {
        return delegate.menuInflater
    }

    override fun getResources(): Resources {
        if (wrappedResources == null && VectorEnabledTintResources.shouldBeUsed()) {
            wrappedResources = VectorEnabledTintResources(this, super.getResources())
        }
        return wrappedResources ?: super.getResources()
    }

    fun getSupportActionBar(): ActionBar? {
        return delegate.supportActionBar
    }

    override fun invalidateOptionsMenu() {
        delegate.invalidateOptionsMenu()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        delegate.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Delegate setup must come before super.onCreate, because the base class looks up views
        // and starts media handling in its own onCreate.
        delegate.installViewFactory()
        delegate.onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        delegate.onDestroy()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        delegate.onPostCreate(savedInstanceState)
    }

    override fun onPostResume() {
        super.onPostResume()
        delegate.onPostResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        delegate.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        delegate.onStart()
    }

    override fun onStop() {
        super.onStop()
        delegate.onStop()
    }

    /**
     * Action mode start and finish events are not tracked.
     */
    override fun onSupportActionModeFinished(mode: ActionMode) {

    }

    override fun onSupportActionModeStarted(mode: ActionMode) {

    }

    override fun onTitleChanged(title: CharSequence, color: Int) {
        super.onTitleChanged(title, color)
        // Keeps the delegate's title in step with the window title on every change.
        delegate.setTitle(title)
    }

    override fun onWindowStartingSupportActionMode(callback: ActionMode.Callback): ActionMode? {
        // Returning null leaves starting the action mode to the delegate's default handling.
        return null
    }

    override fun openOptionsMenu() {
        val window = window
        if (window.hasFeature(Window.FEATURE_OPTIONS_PANEL)) {
            val sab = getSupportActionBar()
            if (sab == null || !sab.openOptionsMenu()) {
                super.openOptionsMenu()
            }
        }
    }

    override fun setContentView(view: View) {
        delegate.setContentView(view)
    }

    override fun setContentView(layoutResID: Int) {
        delegate.setContentView(layoutResID)
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams) {
        delegate.setContentView(view, params)
    }

    fun setSupportActionBar(toolbar: Toolbar?) {
        delegate.setSupportActionBar(toolbar)
    }

    override fun setTheme(resId: Int) {
        super.setTheme(resId)
        delegate.setTheme(resId)
    }

    /**
     * Both invalidate methods end in the same delegate call.
     */
    override fun supportInvalidateOptionsMenu() {
        delegate.invalidateOptionsMenu()
    }
}
