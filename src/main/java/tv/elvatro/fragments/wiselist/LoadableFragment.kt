/*
 * Starts loading content as soon as the fragment is created, and records that a load has ended
 * whether it succeeded or failed. Subclasses do their work in loadContent and keep its Disposable
 * in subscription, which onDestroy disposes.
 */
package tv.elvatro.fragments.wiselist

import android.os.Bundle
import io.reactivex.disposables.Disposable
import st.lowlevel.framework.extensions.toast
import tv.elvatro.R
import tv.elvatro.models.Wiselist

abstract class LoadableFragment : SwipeRefreshFragment() {

    protected var subscription: Disposable? = null

    private var loaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadContent()
    }

    abstract fun loadContent()

    override fun onDestroy() {
        super.onDestroy()
        cancelLoad()
    }

    /**
     * Does nothing when no subscription has been set.
     */
    fun cancelLoad() {
        subscription?.dispose()
    }

    /**
     * Returns loaded, which both onLoadFinished and onLoadError set to true.
     */
    protected fun isLoaded() = loaded

    protected open fun onLoadFinished(list: Wiselist) {
        loaded = true
        showContent(true)
        setWiselist(list)
    }

    /**
     * The throwable is not used; only a toast reports the failure.
     */
    protected open fun onLoadError(ignored: Throwable? = null) {
        loaded = true
        showContent(true)
        toast(R.string.list_not_loaded)
    }

}
