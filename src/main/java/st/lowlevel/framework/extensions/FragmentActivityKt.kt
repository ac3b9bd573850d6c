/*
 * Pops the activity's fragment back stack, yielding null if the manager is null.
 */
package st.lowlevel.framework.extensions

import androidx.fragment.app.FragmentActivity

fun FragmentActivity.popBackStack() = supportFragmentManager?.popBackStack()
