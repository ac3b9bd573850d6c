/*
 * Connects a root fragment to a BaseRootViewModel. In onCreate it observes the model's list and
 * state with the fragment as lifecycle owner. Each new playlist is assigned to list, whose setter
 * rebuilds the items. Each state is mapped to a progress message, to shown content, or to shown
 * content plus an error toast. Subclasses supply the concrete view model and may override any of
 * the handlers.
 */
package tv.elvatro.fragments.items.root

import android.os.Bundle

import tv.elvatro.R
import tv.elvatro.models.Playlist
import tv.elvatro.viewmodels.items.bases.BaseRootViewModel
import tv.elvatro.viewmodels.items.bases.BaseRootViewModel.State

import utils.showToast

abstract class BaseRootLoaderFragment<VM : BaseRootViewModel> : BaseRootSwipeFragment() {

    abstract val viewModel: VM


    /**
     * Fragment
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Setup ViewModel
        with(viewModel) {
            // The owner is the fragment rather than its view, so both observers live from onCreate
            // until the fragment is destroyed.
            list.observe(this@BaseRootLoaderFragment, ::onNewList)
            state.observe(this@BaseRootLoaderFragment, ::onStateChange)
        }
    }


    /**
     * Overridable functions
     */
    protected open fun onNewList(playlist: Playlist) {
        list = playlist
    }

    protected open fun onStateChange(state: State) {
        // States other than these three are left for subclasses; BaseRootFileFragment handles the
        // refresh states before delegating here.
        when (state) {
            State.LOADING -> showProgress(R.string.loading)
            State.LOADED -> onLoadSuccess()
            State.ERROR -> onLoadError()
            else -> {

            }
        }
    }

    protected open fun onLoadSuccess() {
        showContent(true)
    }

    protected open fun onLoadError() {
        // The content is shown even on failure so the progress view does not stay up, and the
        // toast then tells the user the list was not loaded.
        showContent(true)
        showToast(R.string.list_not_loaded)
    }

}
