/*
 * Shows a dialog fragment by adding it in a transaction committed with commitAllowingStateLoss, so
 * showing after the host saved its state does not throw. The activity and fragment overloads only
 * choose a FragmentManager.
 */
package st.lowlevel.consent.extensions

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

internal fun DialogFragment.showAllowingStateLoss(activity: FragmentActivity) {
    showAllowingStateLoss(activity.supportFragmentManager)
}

internal fun DialogFragment.showAllowingStateLoss(fragment: Fragment) {
    // A fragment without a manager shows nothing.
    fragment.fragmentManager?.let {
        showAllowingStateLoss(it)
    }
}

internal fun DialogFragment.showAllowingStateLoss(manager: FragmentManager, tag: String? = null) {
    manager.beginTransaction().apply {
        add(this@showAllowingStateLoss, tag)
        commitAllowingStateLoss()
    }
}
