/*
 * Restores consent choices from a remote service, keyed by the advertising ID, and merges them
 * into ConsentRepository. It schedules an upload through ConsentSubmitWorker when local data is
 * newer or the server has nothing stored. restoreIfNeeded starts this in the main process, and its
 * callback calls markReady. markReady then runs the callbacks queued by whenReady and registers a
 * listener that resubmits on repository changes.
 */
package tv.elvatro.consent

import android.content.ContextWrapper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import st.lowlevel.consent.ConsentRepository
import st.lowlevel.consent.models.ConsentInfo
import tv.elvatro.WiseApplication
import tv.elvatro.api.services.consentService
import tv.elvatro.extensions.isMainProcess
import tv.elvatro.identifier.AdvertisingIdManager
import tv.elvatro.consent2.StoredConsent
import timber.log.Timber

object ConsentSync : ContextWrapper(WiseApplication.instance) {

    private var restoreJob: Job? = null
    /**
     * Set right after a restore is launched, so later calls to restoreIfNeeded return early even
     * if that restore fails.
     */
    private var restoreStarted = false

    private var ready = false
    private val pendingCallbacks = arrayListOf<() -> Unit>()

    fun restoreIfNeeded() {
        if (!restoreStarted && isConsentAvailable) {
            // The success flag is ignored, so readiness is released whether the coroutine finished
            // or the exception handler reported failure.
            restore { markReady() }
            restoreStarted = true
        }
    }

    private fun applyRestored(items: List<StoredConsent>) {
        // An empty remote result means nothing is stored on the server, so any consent held
        // locally is uploaded instead.
        if (items.isEmpty()) {
            submitPendingConsent()
            return
        }

        val consentItems = items.map { it.toConsentInfo() }

        ConsentRepository.anyChanged(consentItems)

        if (hasNewerConsent(consentItems)) {
            submitConsent()
        }

        logError("Consent info restored.")
    }

    val isConsentAvailable
        get() = isMainProcess()

    // True if a locally stored item is newer than the restored one
    private fun hasNewerConsent(items: List<ConsentInfo>): Boolean {
        return items.any { item ->
            val stored = ConsentRepository.getByKey(item.key)
            // A key with no local entry, or a null date, counts as not newer.
            stored?.date?.after(item.date) == true
        }
    }

    fun submitConsent() {
        ConsentSubmitWorker.enqueueWork()
    }

    private fun submitPendingConsent() {
        if (ConsentRepository.getAll().isNotEmpty()) {
            submitConsent()
        }
    }

    private fun cancelRestore() {
        restoreJob?.cancel()
        restoreJob = null
    }

    @Synchronized
    private fun markReady() {
        ready = true

        // The listener is added only after applyRestored has run, so repository changes made while
        // merging restored items do not enqueue a submit through it.
        ConsentRepository.listeners += {
            submitConsent()
        }

        pendingCallbacks.forEach { it.invoke() }
        pendingCallbacks.clear()
    }

    @Synchronized
    fun whenReady(consumer: () -> Unit) {
        // Outside the main process no restore is ever started, so the consumer runs at once
        // instead of waiting forever.
        if (ready || !isConsentAvailable) consumer.invoke()
        else pendingCallbacks += consumer
    }

    fun restore(action: (Boolean) -> Unit) {
        cancelRestore()

        val handler = CoroutineExceptionHandler { _, _ -> action(false) }

        // applyRestored and action run on the main thread; only the ID lookup and the network call
        // move to IO.
        restoreJob = GlobalScope.launch(Dispatchers.Main + handler) {
            val id = requireNotNull(withContext(Dispatchers.IO) {
                AdvertisingIdManager.fetch(applicationContext)?.id
            })
            val response = withContext(Dispatchers.IO) {
                consentService.get(id)
            }
            val items = requireNotNull(response.result)
            applyRestored(items)
            action(true)
        }
    }

    private fun logError(message: String, throwable: Throwable? = null) {
        Timber.tag("ConsentSync").d(throwable, message)
    }

}
