/*
 * Runs one playlist search per view model and publishes its progress as an observable state that
 * moves from Idle to Loading to Loaded with the found items.
 */
package tv.elvatro.viewmodels.items

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import playlists.PlaylistSearch
import tv.elvatro.models.interfaces.IPlaylist
import tv.elvatro.models.interfaces.Item

class SearchViewModel : ViewModel() {

    val state = MutableLiveData<State>(State.Idle)

    private val isIdle get() = state.value == State.Idle

    fun load(playlist: IPlaylist, query: String) {
        // Only an Idle model starts a search, and this class never sets state back to Idle, so
        // calls made during or after a search are ignored.
        if (isIdle.not()) return
        state.value = State.Loading

        viewModelScope.launch {
            val items = PlaylistSearch(playlist, query).search()
            state.value = State.Loaded(items)
        }
    }

    sealed class State {
        object Idle : State()
        object Loading : State()
        class Loaded(val items: List<Item>) : State()
    }
}
