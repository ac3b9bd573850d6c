/*
 * Shows a root Wiselist taken from the fragment arguments and fills it either by a one-off load
 * from WiselistFactory or by a sync through ListSyncer. loadContent picks between the two via
 * shouldSynchronize, which is false unless a subclass overrides it. The syncer reports back
 * through onLoaded and onError. A failed or empty sync falls back to loadWiselist.
 */
package tv.elvatro.fragments.wiselist

import android.os.Bundle
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.hannesdorfmann.fragmentargs.annotation.Arg
import io.reactivex.functions.Consumer
import st.lowlevel.framework.extensions.applySchedulers
import tv.elvatro.R
import tv.elvatro.models.Wiselist
import tv.elvatro.models.Wiselists
import tv.elvatro.models.factories.WiselistFactory
import tv.elvatro.sharing.ListSyncer
import tv.elvatro.importer2.ImportPresenter

abstract class RootWiselistFragment : LoadableFragment(), ImportPresenter.Callback {

    @Arg(key = "root")
    lateinit var root: Wiselist

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener { synchronize() }
        // Pull-to-refresh is only enabled for roots backed by a URL
        setRefreshEnabled(hasRootUrl())
    }

    override fun loadContent() {
        if (shouldSynchronize()) {
            synchronize()
        } else {
            loadWiselist()
        }
    }

    protected open fun shouldSynchronize() = false

    /**
     * Prefers the list currently shown over the argument, so after the first load, refreshes and
     * URL checks use the loaded list.
     */
    fun getCurrentRoot() = getWiselist() ?: root

    fun hasRootUrl() = getCurrentRoot().hasUrl

    fun loadWiselist() {
        // Disposes any earlier load first, so a stale result cannot replace a newer one.
        cancelLoad()
        val single = WiselistFactory.single(getCurrentRoot(), true).applySchedulers()
        val consumer = Consumer<Wiselist> { onLoadFinished(it) }
        val error = Consumer<Throwable> { onLoadError(it) }
        subscription = single.subscribe(consumer, error)
    }

    fun synchronize() {
        activity?.let {
            showProgress(R.string.synchronizing)
            val syncer = ListSyncer(it, getCurrentRoot())
            syncer.setCallback(this)
            syncer.load()
        }
    }

    override fun onLoaded(lists: Wiselists) {
        // Results that arrive after the fragment is detached are dropped.
        if (activity == null) return
        setRefreshing(false)
        // If no lists come back, onError reloads the current root instead.
        lists.firstOrNull()?.let { onLoadFinished(it) } ?: onError()
    }

    override fun onError() {
        if (activity == null) return
        setRefreshing(false)
        loadWiselist()
    }

}
