/*
 * Runs a lazily built PackageTask on playlists and posts the File it reports to result. Clearing
 * the model cancels the task.
 */
package tv.elvatro.viewmodels.tasks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import tv.elvatro.models.Playlists
import tv.elvatro.tasks.PackageTask

class PackageViewModel : ViewModel() {
    private val started = AtomicBoolean(false)
    private val task by lazy {
        PackageTask {
            result.value = it
        }
    }

    val result = MutableLiveData<File>()

    fun load(playlists: Playlists) {
        // compareAndSet lets only the first call through, so later loads are ignored even with
        // other playlists.
        if (started.compareAndSet(false, true).not()) return
        task.start(playlists)
    }

    fun cancel() = task.cancel()

    override fun onCleared() {
        super.onCleared()
        cancel()
    }
}
