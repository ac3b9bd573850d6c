/*
 * Sets or clears system UI visibility flags on a window's decor view to hide the navigation bar;
 * the Window overload just forwards to the View one.
 */
package tv.elvatro.ui

import android.annotation.TargetApi
import android.os.Build
import android.view.View
import android.view.Window

object SystemUiVisibility {

    private val immersiveSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT

    @JvmStatic
    @TargetApi(Build.VERSION_CODES.KITKAT)
    fun setFullscreen(decor: View,
                      fullscreen: Boolean) {
        // When fullscreen is false or immersive mode is unsupported, the layout-fullscreen and
        // hide-navigation flags are still set and only the sticky immersive flag is left out.
        decor.systemUiVisibility = if (immersiveSupported && fullscreen) {
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        } else {
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }
    }

    @JvmStatic
    fun setFullscreen(window: Window,
                      fullscreen: Boolean) {
        setFullscreen(window.decorView, fullscreen)
    }

    @JvmStatic
    fun resetFullscreen(decor: View) {
        // SYSTEM_UI_FLAG_VISIBLE is zero, so this clears every flag set above.
        decor.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
    }

}
