/*
 * Shows a fragment through the manager's set helper, committing without back stack.
 */
package tv.elvatro.extensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

fun FragmentActivity.setFragment(fragment: Fragment, transition: Boolean) = supportFragmentManager.set(fragment, transition)
