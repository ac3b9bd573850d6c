/*
 * Function object that starts whichever SyncTask it is handed.
 */
package tv.elvatro.viewmodels.tasks

import tv.elvatro.tasks.SyncTask

internal object SyncStarter : Function1<SyncTask, Unit> {
    override fun invoke(p1: SyncTask) {
        p1.start()
    }
}
