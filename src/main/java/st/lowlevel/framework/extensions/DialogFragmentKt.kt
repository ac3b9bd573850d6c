/*
 * Shows and dismisses a DialogFragment: plain show uses the fragment's own tag, the state-loss
 * variants add it in a transaction committed with commitAllowingStateLoss, and the remaining
 * functions are aliases forwarding to these.
 */
package st.lowlevel.framework.extensions

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

fun DialogFragment.dismissIfPossible() {
    // Dismisses only while attached to a FragmentManager, and does not throw if the state was
    // already saved.
    if (canDismiss()) {
        dismissAllowingStateLoss()
    }
}

fun DialogFragment.canDismiss() = fragmentManager != null

fun DialogFragment.show(activity: FragmentActivity) {
    activity.supportFragmentManager?.let { manager -> show(manager) }
}

fun DialogFragment.showAllowingStateLoss(activity: FragmentActivity) {
    activity.supportFragmentManager?.let { manager -> showAllowingStateLoss(manager) }
}

/**
 * Reuses the fragment's current tag, which is null if it has none yet.
 */
fun DialogFragment.show(manager: FragmentManager) = show(manager, tag)

fun DialogFragment.showAllowingStateLoss(fragment: Fragment) {
    fragment.fragmentManager?.apply { showAllowingStateLoss(this) }
}

/**
 * Adds the dialog without a container so it shows as a dialog, then commits even after state is
 * saved, in which case the transaction may be lost.
 */
fun DialogFragment.showAllowingStateLoss(manager: FragmentManager, tag: String? = null) {
    val transaction = manager.beginTransaction()
    transaction.add(this, tag)
    transaction.commitAllowingStateLoss()
}

fun DialogFragment.showDialog(activity: FragmentActivity) = show(activity)

fun DialogFragment.showDialog(fragment: Fragment) = showAllowingStateLoss(fragment)

fun DialogFragment.showDialogFragment(activity: FragmentActivity) = show(activity)

fun DialogFragment.showFragment(activity: FragmentActivity) = show(activity)

fun DialogFragment.showSafely(activity: FragmentActivity) = showAllowingStateLoss(activity)

fun DialogFragment.dismissDialog() = dismissIfPossible()

fun DialogFragment.dismissSafely() = dismissIfPossible()
