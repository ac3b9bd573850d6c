/*
 * Serves a fixed list of tutorial fragments to a pager, giving the list size as the page count and
 * the fragment at each position.
 */
package st.lowlevel.tutorial.c

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import st.lowlevel.tutorial.TutorialFragment

internal class TutorialPagerAdapter(
    fm: FragmentManager,
    private val fragments: List<TutorialFragment>
) : FragmentPagerAdapter(fm) {

    override fun getCount() = fragments.size

    override fun getItem(i: Int) = fragments[i]
}
