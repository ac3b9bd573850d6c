/*
 * Loads a root playlist either from disk through PlaylistFactory or by syncing it with SyncTask,
 * and reports progress through state. load stores the root and syncs only when the playlist is
 * due. Otherwise it reads from disk. Sync outcomes return through onSyncResult: a failure falls
 * back to disk if nothing has been shown yet, and a success publishes the first synced playlist.
 */
package tv.elvatro.viewmodels.items

import androidx.lifecycle.viewModelScope
import delegates.PropertyDelegate
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import tv.elvatro.CommonApplication
import tv.elvatro.models.Playlist
import tv.elvatro.models.Playlists
import tv.elvatro.models.factories.PlaylistFactory
import tv.elvatro.tasks.SyncTask
import tv.elvatro.tasks.models.ImportResult
import tv.elvatro.viewmodels.items.bases.BaseRootViewModel
import tv.elvatro.viewmodels.items.bases.BaseRootViewModel.LoadState
import java.util.concurrent.TimeUnit
import sync.Connection
import sync.minutesSince

class RootFileViewModel : BaseRootViewModel() {
    private var syncTask: SyncTask? by PropertyDelegate()
    private var root: Playlist? = null

    companion object {
        /**
         * 24 hours, that is 1440 minutes between automatic syncs.
         */
        private val SYNC_EVERY = TimeUnit.HOURS.toMinutes(24)
    }

    private fun getListOrRoot(): Playlist? {
        // The shown list takes priority over the stored root. root is used only while list holds
        // null.
        return list.value ?: root
    }

    private fun loadFromDisk() {
        val list = getListOrRoot() ?: return
        cancelLoad()

        state.value = LoadState.LOADING

        // Failures thrown by PlaylistFactory.load are routed to onLoadError instead of crashing
        // the scope.
        val handler = CoroutineExceptionHandler { _, e -> onLoadError(e) }

        job = viewModelScope.launch(handler) {
            val playlist = PlaylistFactory.load(list)
            onLoadFinished(playlist)
        }
    }

    private fun onSyncError() {
        // Observers see REFRESH_ERROR first, then LOADING from the disk fallback or LOADED.
        state.value = LoadState.REFRESH_ERROR

        if (list.value == null) {
            // Nothing has been shown yet, so the disk copy of root is loaded instead.
            loadFromDisk()
        } else {
            state.value = LoadState.LOADED
        }
    }

    @JvmSynthetic
    internal fun onSyncResult(result: ImportResult) {
        when (result) {
            is ImportResult.Error -> onSyncError()
            is ImportResult.Success -> onSyncSucceed(result.playlists)
        }
    }

    private fun onSyncSucceed(playlists: Playlists) {
        val list = playlists.firstOrNull()
        // A sync that returns no playlists is treated as a failure.
        if (list == null) {
            onSyncError()
            return
        }

        state.value = LoadState.REFRESHED
        onLoadFinished(list)
    }

    private fun requiresSync(list: Playlist): Boolean {
        // Every condition must hold. For example, an idle, verified playlist last synced 1500
        // minutes ago with the connection not busy will sync. At 1439 minutes, it loads from disk.
        return state.value == LoadState.IDLE &&
            !Connection.isBusy() &&
            list.isVerified &&
            list.minutesSince() >= SYNC_EVERY
    }

    fun load(playlist: Playlist) {
        // The canLoad guard returns before anything else, so root is not replaced when loading is
        // not allowed.
        if (!canLoad) return
        this.root = playlist

        if (requiresSync(playlist)) {
            refresh()
        } else {
            loadFromDisk()
        }
    }

    override fun onCleared() {
        super.onCleared()
        syncTask?.cancel()
    }

    fun refresh() {
        val list = getListOrRoot() ?: return
        cancelLoad()

        // Any earlier sync is cancelled before the new one replaces it in syncTask.
        syncTask?.cancel()
        state.value = LoadState.REFRESHING

        val task = SyncTask(CommonApplication.instance, list)
        task.setListener(this::onSyncResult)
        task.start()
        syncTask = task
    }
}
