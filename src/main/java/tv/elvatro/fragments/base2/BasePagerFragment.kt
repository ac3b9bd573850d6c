/*
 * Hosts a tabbed ViewPager for subclasses: setupAdapter fills the adapter once in onCreate,
 * setupPager attaches it to the pager and tabs when the view is created, and onDestroyView
 * detaches both. While the fragment is resumed, the action bar elevation is held at zero.
 */
package tv.elvatro.fragments.base2

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import tv.elvatro.R
import tv.elvatro.pager.TabAdapter
import tv.elvatro.widgets.MaterialTabs

abstract class BasePagerFragment : Fragment() {

    protected val adapter by lazy { TabAdapter(this) }

    private var savedActionBarAlpha = 0f

    /**
     * Null when there is no view or pager, or when the pager reports a negative index.
     */
    private val currentPageIndex: Int?
        get() = view?.findViewById<ViewPager>(R.id.pagerView)?.currentItem?.takeIf {
            it >= 0
        }

    protected open fun onPagerSetup() {
        // Do nothing
    }

    protected abstract fun setupAdapter(adapter: TabAdapter)

    /**
     * For pager id 42 and index 1 this gives android:switcher:42:1, and getCurrentFragment finds
     * the child fragment by this tag.
     */
    fun getPageTag(index: Int): String? {
        return view?.findViewById<ViewPager>(R.id.pagerView)?.let {
            "android:switcher:${it.id}:$index"
        }
    }

    fun getCurrentFragment(): Fragment? {
        return currentPageIndex?.let { getPageTag(it) }
            ?.let { childFragmentManager.findFragmentByTag(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view exists, so the pages are ready when setupPager attaches the
        // adapter.
        setupAdapter(adapter)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupPager()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        view?.findViewById<MaterialTabs>(R.id.pagerTabs)?.clearViewPager()
        view?.findViewById<ViewPager>(R.id.pagerView)?.adapter = null
    }

    override fun onResume() {
        super.onResume()
        (activity as? AppCompatActivity)?.supportActionBar?.also {
            // The elevation is kept so onPause can put it back.
            savedActionBarAlpha = it.elevation
            it.elevation = 0f
        }
    }

    override fun onPause() {
        super.onPause()
        (activity as? AppCompatActivity)?.supportActionBar?.also {
            it.elevation = savedActionBarAlpha
        }
    }

    private fun setupPager() {
        // Runs before the adapter is attached, which lets subclasses adjust the pager views first.
        onPagerSetup()

        val pagerView = requireView().findViewById<ViewPager>(R.id.pagerView)
        pagerView.adapter = adapter
        requireView().findViewById<MaterialTabs>(R.id.pagerTabs).setViewPager(pagerView)
    }
}
