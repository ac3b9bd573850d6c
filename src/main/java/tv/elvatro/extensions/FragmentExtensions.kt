/*
 * Adds a fragment through the fragment manager; null when there is none.
 */
package tv.elvatro.extensions

import androidx.fragment.app.Fragment

fun Fragment.addFragment(fragment: Fragment, transition: Boolean = true) = fragmentManager?.add(fragment, transition)
