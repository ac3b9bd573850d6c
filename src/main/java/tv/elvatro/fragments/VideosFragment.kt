/*
 * Hosts gallery, folders and URL playback as tabs, which BasePagerFragment builds from the items
 * added in setupAdapter, in the order they are added.
 */
package tv.elvatro.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tv.elvatro.R
import tv.elvatro.fragments.callbacks.BackPressHandler
import tv.elvatro.fragments.base2.BasePagerFragment
import tv.elvatro.pager.TabAdapter
import tv.elvatro.pager.TabItem

class VideosFragment : BasePagerFragment(), BackPressHandler {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_videos, container, false)
    }

    override fun setupAdapter(adapter: TabAdapter) {
        adapter.addItem(TabItem(AdListFragment::class).apply {
            setTitleRes(R.string.gallery)
        })

        adapter.addItem(TabItem(BrowseFragment::class).apply {
            setTitleRes(R.string.folders)
        })

        adapter.addItem(TabItem(UrlPlayFragment::class).apply {
            setTitleRes(R.string.url)
        })
    }

    /**
     * Returns false when the current tab is not a BackPressHandler or does not consume the press,
     * leaving the default back behaviour.
     */
    override fun onBackPressed() = (getCurrentFragment() as? BackPressHandler)?.onBackPressed() == true

}
