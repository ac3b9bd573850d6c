/*
 * Handles the back button in a set order. The visible fragment gets the first chance to consume
 * the press, then the back stack is popped, and with an empty stack the activity closes through
 * closeActivity. The activity also listens for back-stack changes between onCreate and onDestroy.
 */
package tv.elvatro.activities.bases

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import tv.elvatro.extensions.fragment
import tv.elvatro.fragments.callbacks.BackPressHandler

abstract class BaseStackActivity : BaseActivity(), FragmentManager.OnBackStackChangedListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registering before super.onCreate means the listener is already attached while the
        // superclass creates the activity.
        supportFragmentManager.addOnBackStackChangedListener(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        supportFragmentManager.removeOnBackStackChangedListener(this)
    }

    override fun onBackStackChanged() {
        // do nothing
    }

    override fun onBackPressed() {
        supportFragmentManager.fragment?.let {
            // A BackPressHandler that returns true has consumed the press, so nothing else
            // happens.
            if (it is BackPressHandler && it.onBackPressed()) {
                return
            }
        }

        // For example, with 0 entries closeActivity runs, while with 2 entries super pops one of
        // them.
        when (supportFragmentManager?.backStackEntryCount ?: 0) {
            0 -> closeActivity()
            else -> super.onBackPressed()
        }
    }

    /**
     * Open so subclasses can change what closing means.
     */
    protected open fun closeActivity() {
        finish()
    }

}
