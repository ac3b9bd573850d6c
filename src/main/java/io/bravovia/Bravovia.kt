package io.bravovia

import android.app.Activity
import android.content.Context
import io.bravovia.adapters.HuqAdapter
import io.bravovia.api.models.Config
import io.bravovia.api.models.ConfigRequest
import io.bravovia.consent.ConsentData
import io.bravovia.network.apiService
import io.bravovia.networks.NetworkAdapter
import io.bravovia.util.edit
import io.bravovia.util.getObject
import io.bravovia.util.putObject
import io.bravovia.utils.CacheStore
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

/**
 * Entry of the bundled data SDK: fetches its config (kept for a day) with the device's advertising
 * ID, then starts the network adapters the config names.
 */
object Bravovia {

    private val adapters = listOf<NetworkAdapter>(HuqAdapter())

    private var config = Config()

    private fun prefs(context: Context) = context.getSharedPreferences("io.bravovia", Context.MODE_PRIVATE)

    /** Keeps the user's choice (with its date); a refusal stops the adapters that need consent. */
    fun setConsent(context: Context, granted: Boolean) {
        if (prefs(context).getObject<ConsentData>(KEY_CONSENT)?.granted == granted) return
        prefs(context).edit { putObject(KEY_CONSENT, ConsentData(granted)) }
        if (!granted) adapters.filter { it.requiresConsent }.forEach { it.onStop(context) }
    }

    fun canCollectPersonalData(context: Context) = prefs(context).getObject<ConsentData>(KEY_CONSENT)
        ?.let { it.granted && it.isValidFor(config.consent) } ?: false

    fun initialize(context: Context, key: String) = GlobalScope.launch {
        config = try {
            CacheStore.getIfNotExpired(context, KEY_CONFIG, Config::class, 1, TimeUnit.DAYS)
                ?: apiService.getConfig(ConfigRequest.create(context, key)).also { CacheStore.saveItem(context, KEY_CONFIG, it) }
        } catch (e: Exception) {
            return@launch
        }
        for (network in config.networks) {
            val adapter = adapters.find { it.id == network.id } ?: continue
            if (adapter.requiresConsent && !canCollectPersonalData(context)) continue
            runCatching {
                adapter.onInitialize(context, network.extras)
                adapter.onStart(context)
            }
        }
    }

    /** The tree has no adapters screen, and no drawer item calls this. */
    fun startAdaptersActivity(activity: Activity) {
    }

    private const val KEY_CONFIG = "config"
    private const val KEY_CONSENT = "consent"
}
