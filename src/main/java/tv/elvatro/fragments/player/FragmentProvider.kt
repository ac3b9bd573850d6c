/*
 * Wraps one fixed Fragment as a function returning that same instance.
 */
package tv.elvatro.fragments.player

import androidx.fragment.app.Fragment

internal class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
