/*
 * Base for view models that load a root Playlist: subclasses check canLoad, keep their coroutine
 * in job, and report through onLoadFinished or onLoadError, which publish a LoadState and hand the
 * playlist to list.
 */
package tv.elvatro.viewmodels.items.bases

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Job
import tv.elvatro.models.Playlist

abstract class BaseRootViewModel : BaseListViewModel<Playlist>() {

    val state = MutableLiveData(LoadState.IDLE)

    fun cancelLoad() {
        state.value = LoadState.IDLE
        job?.cancel()
    }

    /**
     * A new load may start only from IDLE or after ERROR; LOADING, LOADED and every refresh state
     * block it.
     */
    protected val canLoad get() = when (state.value) {
        LoadState.ERROR, LoadState.IDLE -> true
        else -> false
    }

    override fun onCleared() {
        super.onCleared()
        cancelLoad()
    }

    protected var job: Job? = null

    open fun onLoadError(e: Throwable) {
        state.value = LoadState.ERROR
    }

    open fun onLoadFinished(playlist: Playlist) {
        state.value = LoadState.LOADED
        list.value = playlist
    }

    enum class LoadState {
        ERROR, IDLE, LOADED, LOADING,
        REFRESH_ERROR, REFRESHED, REFRESHING;
    }
}
