/*
 * Base list fragment that shows a Wiselist in a fast-scroll recycler view, with a header item
 * placed ahead of the list's entries. onCreate injects fragment arguments for two subclasses and
 * hooks the header's email and Telegram buttons, which share the current Wiselist through the
 * activity. onViewCreated registers the fragment as the fast-scroll listener. The start and stop
 * callbacks do nothing here and are left for subclasses to override.
 */
package tv.elvatro.fragments.wiselist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mikepenz.fastadapter.items.AbstractItem
import com.l4digital.fastscroll.FastScrollRecyclerView
import com.l4digital.fastscroll.FastScroller
import tv.elvatro.R
import tv.elvatro.adapteritems.WiselistHeaderItem
import tv.elvatro.extensions.addManyClickHook
import tv.elvatro.extensions.startEmail
import tv.elvatro.extensions.startTelegram
import tv.elvatro.fragments.browse.RootFileFragment
import tv.elvatro.fragments.browse.RootFragmentBuilder
import tv.elvatro.fragments.browse.UrlFragmentBuilder
import tv.elvatro.fragments.browse.UrlImportFragment
import tv.elvatro.fragments.list.purchase.WiselistFragment
import tv.elvatro.models.Wiselist

abstract class FastScrollListFragment : WiselistFragment<Wiselist>(),
    FastScroller.FastScrollListener {

    /**
     * Recast on every read, so it works only after the view exists, and it throws if the layout's
     * recycler view is not a FastScrollRecyclerView.
     */
    private val fastScrollRecyclerView: FastScrollRecyclerView get() = recyclerView as FastScrollRecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so for these subclasses the arguments are in place before
        // LoadableFragment.onCreate goes on to call loadContent.
        when (this) {
            is RootFileFragment -> RootFragmentBuilder.inject(this)
            is UrlImportFragment -> UrlFragmentBuilder.inject(this)
        }
        // If the adapter is still null at this point, no click hook is attached.
        adapter?.addManyClickHook(actionButtonIds) { v, _, _, _ -> onActionClicked(v) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_root, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fastScrollRecyclerView.setFastScrollListener(this)
    }

    override fun onFastScrollStart(fastScroller: FastScroller) = Unit

    override fun onFastScrollStop(fastScroller: FastScroller) = Unit

    private fun onActionClicked(view: View) {
        activity?.let {
            when (view.id) {
                R.id.buttonTelegram -> getWiselist()?.let { list -> list.startTelegram(it) }
                R.id.buttonEmail -> getWiselist()?.let { list -> list.startEmail(it) }
            }
        }
    }

    override fun buildItems(list: Wiselist, isGridMode: Boolean): MutableList<AbstractItem<*>> {
        return super.buildItems(list, isGridMode).apply {
            // Index 0 puts the header above all entries, so adapter positions are one past list
            // positions.
            add(0, WiselistHeaderItem(list))
        }
    }

    companion object {
        // Header buttons that get a click hook
        private val actionButtonIds = intArrayOf(
            R.id.buttonEmail,
            R.id.buttonTelegram
        )
    }

}
