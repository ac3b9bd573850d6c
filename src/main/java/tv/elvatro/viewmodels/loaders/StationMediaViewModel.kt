/*
 * Fetches a station's MediaList once per view model instance and exposes it through mediaList for
 * observers.
 */
package tv.elvatro.viewmodels.loaders

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import media.MediaList
import tv.elvatro.loaders.stations.StationLoader
import tv.elvatro.models.Station
import java.util.concurrent.atomic.AtomicBoolean

class StationMediaViewModel : ViewModel() {

    val mediaList = MutableLiveData<MediaList?>()

    private val loaded = AtomicBoolean(false)

    fun load(station: Station) {
        // compareAndSet lets only the first call through; loaded stays true after a failure, so
        // the fetch is not retried.
        if (!loaded.compareAndSet(false, true)) return

        // A failed load publishes null instead of crashing
        val handler = CoroutineExceptionHandler { _, _ -> mediaList.value = null }
        viewModelScope.launch(handler) {
            mediaList.value = StationLoader(station).fetch()
        }
    }
}
