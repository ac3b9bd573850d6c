/*
 * Enqueues one InsightWorker request as unique work under its WORK_NAME. It then waits until
 * WorkManager holds a different, still enqueued request with the InsightWorker tag under that
 * name, which shows that a run schedules the next one. Launcher.startHost and Launcher.device
 * prepare the app before WorkManager is fetched and used.
 */
package tv.elvatro.sdk;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.belrario.crowd.InsightWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.elvatro.Launcher;

/** The crowd SDK's worker runs under the app's WorkManager and enqueues its next run. */
@RunWith(RobolectricTestRunner.class)
public class InsightWorkerTest {

    @Test
    public void aRunEnqueuesTheNextRun() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Launcher.startHost();
        Launcher.device(app);
        OneTimeWorkRequest first = new OneTimeWorkRequest.Builder(InsightWorker.class).build();
        WorkManager work = WorkManager.getInstance(app);
        work.enqueueUniqueWork(InsightWorker.WORK_NAME, ExistingWorkPolicy.REPLACE, first);
        assertTrue(Launcher.await(() -> {
            try {
                // Polled by Launcher.await. A request other than first, in the ENQUEUED state and
                // tagged InsightWorker, counts as the next run. Exceptions from the future are
                // rethrown as AssertionError so the lambda can pass them on.
                for (WorkInfo info : work.getWorkInfosForUniqueWork(InsightWorker.WORK_NAME).get()) {
                    if (!info.getId().equals(first.getId()) && info.getState() == WorkInfo.State.ENQUEUED
                            && info.getTags().contains("InsightWorker")) {
                        return true;
                    }
                }
                return false;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
    }
}
