/*
 * Base for work bound to a fragment: start() sets isStarted and then runs the onStarted hook, and
 * nothing in this class clears the flag.
 */
package tv.elvatro.fragment.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

abstract class FragmentTask(protected val fragment: Fragment) {

    protected val activity: FragmentActivity?
        get() = fragment.activity

    var isStarted = false
        private set

    protected open fun onStarted() {}

    fun start() {
        isStarted = true
        onStarted()
    }
}
