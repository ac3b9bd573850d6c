/*
 * Sends the stored consent records to the server as a one-time background job. enqueueWork
 * schedules a single unique request that waits for a network connection and replaces any request
 * still pending. doWork blocks on the suspend submit call and turns every exception into failure.
 * Submitting reads all consent entries and fetches the advertising ID. It then builds
 * StoredConsent objects from both and posts them. Having no entries counts as success, while a
 * missing advertising ID counts as failure.
 */
package tv.elvatro.consent

import android.content.Context
import android.util.Log
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import kotlinx.coroutines.runBlocking
import st.lowlevel.consent.ConsentRepository
import timber.log.Timber
import tv.elvatro.WiseApplication
import tv.elvatro.api.services.consentService
import tv.elvatro.consent2.StoredConsent
import tv.elvatro.identifier.AdvertisingIdManager

class ConsentSubmitWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    companion object {

        /**
         * The work runs only while some network connection is available.
         */
        private val constraints = Constraints.Builder().apply {
            setRequiredNetworkType(NetworkType.CONNECTED)
        }.build()

        fun enqueueWork() {
            val request = OneTimeWorkRequest.Builder(ConsentSubmitWorker::class.java)
                .setConstraints(constraints)
                .build()
            // The unique name is the class name, and REPLACE cancels any earlier request with that
            // name, so only the latest enqueue runs.
            WorkManager.getInstance(WiseApplication.instance)
                .enqueueUniqueWork(
                    ConsentSubmitWorker::class.java.name,
                    ExistingWorkPolicy.REPLACE,
                    request
                )
        }

    }

    override fun doWork(): ListenableWorker.Result {

        // doWork runs on a WorkManager background thread, so blocking it until the suspend call
        // finishes is how the synchronous Worker API gets its result.
        val success = runBlocking {
            try {
                submitConsent()
            } catch (e: Exception) {
                false
            }
        }
        return if (!success) {
            logMessage("Consent info submit failed.")
            // Result.failure is final, so WorkManager does not retry; another attempt needs
            // another enqueueWork call.
            ListenableWorker.Result.failure()
        } else {
            logMessage("Consent info submitted successfully.")
            ListenableWorker.Result.success()
        }

    }

    private fun logMessage(message: String) {
        Timber.tag("ConsentSubmit").d(message)
    }

    private suspend fun submitConsent(): Boolean {
        val entries = ConsentRepository.getAll()
        // Si no hay entries es como si se hubiese enviado bien
        if (entries.isEmpty()) {
            Log.e("ConsentSubmit", "List is empty")
            return true
        }

        val adInfo = AdvertisingIdManager.fetch(applicationContext)
        // Without an advertising ID nothing is sent, and the work ends as a failure.
        val identifier = adInfo?.id ?: return false

        val storedConsents = StoredConsent.fromConsentInfos(identifier, entries)
        // The worker's outcome comes only from the response's isSuccess; the response body is not
        // read.
        return consentService.submit(storedConsents).isSuccess
    }
}
