/*
 * Keeps an observable Playlists in step with playlist changes. load collects the PlaylistEvents
 * flow, and AppBus delivers Change events on the main thread from construction until onCleared;
 * both paths go through onEvent, which adds or removes entries and republishes.
 */
package tv.elvatro.viewmodels.lists

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import events.AppBus
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import playlists.PlaylistEvent
import playlists.PlaylistEvents
import tv.elvatro.extensions.addPlaylist
import tv.elvatro.models.Playlists

class ListsViewModel : ViewModel() {

    val items = MutableLiveData<Playlists>()

    private var job: Job? = null

    init {
        AppBus.register(this)
    }

    internal fun onComplete() {
        // When the flow completes, an empty Playlists is published if no event has set one, so
        // observers still get a value.
        if (items.value == null) {
            items.value = Playlists()
        }
    }

    fun load() {
        // A non-null job means collection has already started; job is never cleared, so the flow
        // is collected at most once per instance.
        if (job != null) return

        job = viewModelScope.launch {
            PlaylistEvents.flow()
                .onCompletion { onComplete() }
                .collect { onEvent(it) }
        }
    }

    override fun onCleared() {
        super.onCleared()
        AppBus.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PlaylistEvent.Change) {
        // The current Playlists is changed in place, or a new one when none exists yet, then
        // reassigned so LiveData notifies observers.
        val value = items.value ?: Playlists()
        // Types other than ADDED and REMOVED return without publishing.
        when (event.type) {
            PlaylistEvent.Type.ADDED -> {
                val playlist = event.playlist
                if (playlist != null) {
                    value.addPlaylist(playlist)
                }
            }
            PlaylistEvent.Type.REMOVED -> {
                val file = event.file
                if (file != null) {
                    value.removeByFile(file)
                }
            }
            else -> return
        }
        this.items.value = value
    }
}
