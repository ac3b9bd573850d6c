/*
 * Base root fragment that inflates fragment_root and binds it through FragmentRootBinding. It
 * declares the two fast scroll callbacks abstract, so every concrete root fragment must handle the
 * start and the end of a fast scroll.
 */
package tv.elvatro.fragments.items.root

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.l4digital.fastscroll.FastScroller

import tv.elvatro.R
import tv.elvatro.databinding.FragmentRootBinding
import tv.elvatro.extensions.viewBinding
import tv.elvatro.fragments.items.bases.BaseItemsListFragment
import tv.elvatro.models.Playlist

abstract class BaseRootFragment : BaseItemsListFragment<Playlist>(), FastScroller.FastScrollListener {

    /**
     * Properties
     */
    val binding by viewBinding(FragmentRootBinding::bind)


    /**
     * Fragment
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            inflater.inflate(R.layout.fragment_root, container, false)


    /**
     * FastScroller
     */
    abstract override fun onFastScrollStart(fastScroller: FastScroller?)

    /**
     * BaseRootSwipeFragment implements this pair to turn swipe refresh off during a fast scroll
     * and back on afterwards.
     */
    abstract override fun onFastScrollStop(fastScroller: FastScroller?)

}
