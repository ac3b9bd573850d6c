/*
 * Sends analytics events to Flurry, gated by the user's analytics consent. init tries to start the
 * agent at once and registers a consent listener, so a later change to the analytics consent tries
 * again. Each start re-reads ConsentSettings, so nothing starts while consent is withheld.
 */
package tv.elvatro.analytics

import android.content.Context
import com.flurry.android.FlurryAgent
import st.lowlevel.consent.ConsentRepository
import tv.elvatro.consent.ConsentSettings

object Analytics {

    private const val CONSENT_KEY = "analytics"

    private const val FLURRY_KEY = "YOUR_FLURRY_API_KEY"

    // Обработчик флажка разрешения
    val isConsentGranted: Boolean
        get() = ConsentSettings.isAnalyticsAllowed

    // Инициализация аналитики
    fun init(context: Context) {
        context.startFlurry()

        // Changes to any other consent key are ignored.
        ConsentRepository.listeners += { consent ->
            if (consent.key == CONSENT_KEY) {
                consent.isGranted
                context.startFlurry()
            }
        }
    }

    // Запустить Flurry
    private fun Context.startFlurry() {
        // Проверяем согласие
        if (!isConsentGranted) return

        // Инициализация Flurry
        FlurryAgent.Builder()
                .withCaptureUncaughtExceptions(false)
                .build(this, FLURRY_KEY)
    }

    fun logEvent(key: String, parameters: Map<String, String>) {
        FlurryAgent.logEvent(key, parameters)
    }
}
