/*
 * Supplies a fragment pager from an ordered list of TabItem entries, where the order of addItem
 * calls sets the page order. Each page's fragment is created from the item's class name and
 * argument bundle through the child fragment manager, and each title is read from the item's
 * string resource.
 */
package tv.elvatro.pager

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import tv.elvatro.extensions.instantiate

class TabAdapter private constructor(private val context: Context, private val fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager, 1) {
    private val items = ArrayList<TabItem>()

    constructor(fragment: Fragment) : this(fragment.requireContext(), fragment.childFragmentManager)

    // Number of pages
    override fun getCount(): Int {
        return items.size
    }

    // Fragment shown on the given page
    override fun getItem(position: Int): Fragment {
        val item = items[position]
        return fragmentManager.instantiate(context, item.className, item.args)
    }

    // Title of the given page
    override fun getPageTitle(position: Int): CharSequence? {
        // Unlike getItem, an out-of-range position gives a null title instead of throwing.
        val item = items.getOrNull(position)
        return item?.let { context.getText(it.titleRes) }
    }

    fun addItem(item: TabItem): Boolean {
        return items.add(item)
    }
}
