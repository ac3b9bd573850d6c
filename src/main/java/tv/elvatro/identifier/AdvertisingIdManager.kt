/*
 * Resolves one advertising ID from a fixed list of providers and shares that result with every
 * caller. fetchAsync starts a single GlobalScope lookup and remembers its Deferred. Once resolve
 * has stored the ID, fetch returns it directly; until then, fetch awaits the shared job.
 */
package tv.elvatro.identifier

import android.content.Context
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import st.lowlevel.framework.extensions.mapTry
import tv.elvatro.identifier.source.PlayServicesAdProvider
import tv.elvatro.identifier.source.SettingsAdProvider

object AdvertisingIdManager {

    /**
     * Order matters because resolve keeps the first result it gets, so Play Services is tried
     * before the settings provider.
     */
    private val providers = sequenceOf(
        PlayServicesAdProvider,
        SettingsAdProvider
    )

    private var fetchJob: Deferred<AdvertisingId>? = null
    private var cachedId: AdvertisingId? = null

    // The job is kept so that later callers share the same lookup
    fun fetchAsync(context: Context) = fetchJob ?: GlobalScope.async {
        resolve(context)
    }.also {
        fetchJob = it
    }

    private fun resolve(context: Context) = providers
        .mapTry { it.create(context) }
        .first()
        .also { cachedId = it }

    /**
     * cachedId is filled inside resolve, so calls made after the first lookup completes skip the
     * Deferred.
     */
    suspend fun fetch(context: Context) = cachedId
        ?: fetchAsync(context).await()
}
