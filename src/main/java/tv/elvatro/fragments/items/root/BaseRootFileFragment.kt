/*
 * Root fragment for a file playlist that is passed in as the root argument and loaded through a
 * RootFileViewModel. onCreate hands root to the view model, and the loader base observes the
 * model's list and state. A swipe calls refresh on the model. The REFRESHING, REFRESHED and
 * REFRESH_ERROR states drive the spinner, progress text and toasts, while every other state goes
 * to the loader base.
 */
package tv.elvatro.fragments.items.root

import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels

import delegates.argument

import tv.elvatro.R
import tv.elvatro.models.Playlist
import tv.elvatro.viewmodels.items.RootFileViewModel
import tv.elvatro.viewmodels.items.bases.BaseRootViewModel.State

import utils.showToast

abstract class BaseRootFileFragment : BaseRootLoaderFragment<RootFileViewModel>() {

    override val viewModel: RootFileViewModel by viewModels()
    var root by argument<Playlist>()


    /**
     * Properties
     */
    private val listOrRoot
        get() = list ?: root

    /**
     * Reads isVerified from the loaded list once one exists and from the root argument before
     * that, so it can be asked before loading finishes.
     */
    val canSynchronize
        get() = listOrRoot.isVerified


    /**
     * Fragment
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate runs first so the list and state observers are in place before load is
        // started.
        super.onCreate(savedInstanceState)

        // Setup ViewModel
        viewModel.load(root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup SwipeRefresh
        binding?.swipeRefresh?.setOnRefreshListener {
            refresh()
        }

        // Enabled refresh if list is verified
        isSwipeEnabled = canSynchronize
    }


    /**
     * ViewModel
     */
    override fun onStateChange(state: State) {
        // Set synchronize state
        isRefreshing = state == State.REFRESHING

        // The spinner flag above is cleared for every state except REFRESHING; states not handled
        // here fall through to the loader's loading and error handling.
        when (state) {
            State.REFRESHING -> showProgress(R.string.synchronizing)
            State.REFRESHED -> showToast(R.string.sync_success)
            State.REFRESH_ERROR -> showToast(R.string.sync_error)
            else -> super.onStateChange(state)
        }
    }


    /**
     * Methods
     */
    fun refresh() {
        viewModel.refresh()
    }

}
