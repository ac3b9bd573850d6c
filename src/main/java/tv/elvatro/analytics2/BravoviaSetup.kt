package tv.elvatro.analytics2

import android.app.Application
import io.bravovia.Bravovia
import st.lowlevel.consent.ConsentRepository
import tv.elvatro.consent.ConsentSettings

/**
 * Starts the bundled Bravovia SDK while the analytics consent is granted, at start or when the user
 * grants it later; without it the SDK sends nothing.
 */
object BravoviaSetup {

    private const val BRAVOVIA_KEY = "YOUR_BRAVOVIA_API_KEY"

    fun initBravovia(app: Application) {
        app.startBravovia()

        ConsentRepository.listeners += { consent ->
            if (consent.key == "analytics") {
                app.startBravovia()
            }
        }
    }

    private fun Application.startBravovia() {
        Bravovia.setConsent(this, ConsentSettings.isAnalyticsAllowed)
        if (ConsentSettings.isAnalyticsAllowed) {
            Bravovia.initialize(this, BRAVOVIA_KEY)
        }
    }
}
