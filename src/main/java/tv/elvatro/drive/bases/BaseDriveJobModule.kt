/*
 * Runs a subclass's Drive work on the IO dispatcher once the client connects, then reports success
 * on the main thread through finish. The job field stops a second launch and is cleared on cancel.
 */
package tv.elvatro.drive.bases

import com.google.api.services.drive.Drive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseDriveJobModule: BaseDriveModule() {

    private var job: Job? = null

    override fun onConnected(instance: Drive) {
        // A repeated connection while a job exists is ignored.
        if (job != null) {
            return
        }

        job = GlobalScope.launch(Dispatchers.IO) {
            var success = true

            try {
                runJob(instance)
            } catch (e: Exception) {
                // Any exception from runJob becomes a failed result instead of ending the
                // coroutine with an error.
                success = false
            }

            withContext(Dispatchers.Main) {
                finish(success)
            }
        }
    }

    override fun cancelJob() {
        super.cancelJob()
        job?.cancel()
        job = null
    }

    protected abstract suspend fun runJob(drive: Drive)

}
