/*
 * Fetches a playlist from a URL and publishes it through the shared root state. It sets LOADING,
 * loads on the IO dispatcher, fills in a missing name, and hands the playlist to onLoadFinished.
 * Errors go to onLoadError.
 */
package tv.elvatro.viewmodels.items

import androidx.lifecycle.viewModelScope
import loaders.RemotePlaylistLoader
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.elvatro.CommonApplication
import tv.elvatro.models.Playlist
import tv.elvatro.viewmodels.items.bases.BaseRootViewModel
import tv.elvatro.viewmodels.items.bases.BaseRootViewModel.LoadState

class RootRemoteViewModel : BaseRootViewModel() {
    private fun Playlist.parse(fallback: String) {
        // A null or empty name becomes the fallback. For example, "" with fallback "News" becomes
        // "News", and a non-empty name is kept.
        name = name.orEmpty().ifEmpty { fallback }
    }

    fun load(defaultName: String, url: String) {
        if (!canLoad) return
        cancelLoad()

        state.value = LoadState.LOADING

        // Exceptions from the fetch, including network failures, reach onLoadError through this
        // handler.
        val handler = CoroutineExceptionHandler { _, e -> onLoadError(e) }

        job = viewModelScope.launch(handler) {
            val playlist = withContext(Dispatchers.IO) {
                RemotePlaylistLoader(CommonApplication.instance, url).fetch()
            }

            // This runs back on the viewModelScope dispatcher after withContext returns, so the
            // name is set before the playlist is published.
            playlist.parse(defaultName)

            onLoadFinished(playlist)
        }
    }
}
