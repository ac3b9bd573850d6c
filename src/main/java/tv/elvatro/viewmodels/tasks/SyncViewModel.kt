/*
 * Syncs one playlist through the base class and starts the task with SyncStarter.
 */
package tv.elvatro.viewmodels.tasks

import tv.elvatro.CommonApplication
import tv.elvatro.models.Playlist
import tv.elvatro.tasks.SyncTask
import tv.elvatro.viewmodels.tasks.bases.BaseImportViewModel

class SyncViewModel : BaseImportViewModel<SyncTask>() {
    private var list: Playlist? = null

    fun load(list: Playlist) {
        // Stored before run because run calls onCreateTask at once, and requireNotNull there
        // throws if no playlist is set.
        this.list = list
        run(SyncStarter)
    }

    override fun onCreateTask(): SyncTask {
        return SyncTask(
            CommonApplication.getInstance(),
            requireNotNull(list)
        )
    }
}
