package st.lowlevel.consent

import android.content.Context
import io.objectbox.query.Query
import io.objectbox.reactive.SubscriptionBuilder
import st.lowlevel.consent.models.ConsentInfo
import st.lowlevel.consent.models.ConsentInfoFields

/**
 * Stores and observes consent info and notifies listeners about saved entries.
 */
object ConsentRepository {

    /**
     * Resolved on first access; initStore must have run by then or boxOf throws.
     */
    private val box by lazy(BoxProvider)

    @JvmStatic
    val listeners: MutableList<((ConsentInfo) -> Unit)> = mutableListOf()

    /**
     * Returns all saved consent info.
     */
    @JvmStatic
    fun getAll(): List<ConsentInfo> {
        return box.all
    }

    @JvmStatic
    fun getByKey(key: String): ConsentInfo? {
        return buildQuery(key).findFirst()
    }

    /**
     * @param key optional consent key to filter by
     */
    private fun buildQuery(key: String?): Query<ConsentInfo> {
        val builder = box.query()

        // A null or empty key adds no filter, so the query matches every stored entry.
        key?.takeUnless { it.isEmpty() }?.let {
            builder.equal(ConsentInfoFields.key, it)
        }

        return builder.build()
    }

    /**
     * Observe consent info
     */
    @JvmStatic
    fun observeByKey(key: String? = null): SubscriptionBuilder<List<ConsentInfo>> {
        return buildQuery(key).subscribe()
    }

    private fun putInfo(info: ConsentInfo) {
        box.put(info)
        // Listeners run synchronously after the put, on the caller's thread.
        listeners.forEach { it(info) }
    }

    /**
     * Saves consent info unless a newer one is already stored.
     * @return true if saved
     */
    @JvmStatic
    fun save(info: ConsentInfo): Boolean {
        val oldInfo = getByKey(info.key)

        // Equal dates still save; only a strictly newer stored entry blocks the write.
        if (oldInfo?.date?.after(info.date) == true) {
            return false
        }

        putInfo(info)
        return true
    }


    @JvmStatic
    fun isGranted(key: String): Boolean {
        val localInfo = ConsentRepository.getByKey(key)

        return localInfo != null && localInfo.isGranted
    }

    /**
     * Save consent info if differs from value already saved in DB.
     * @return true if the info was saved as there're changes
     */
    @JvmStatic
    fun saveIfChanged(info: ConsentInfo): Boolean {
        // An unchanged grant flag skips both the write and the listeners, even if other fields
        // differ.
        if (hasConsentValue(info.key, info.isGranted)) {
            return false
        }
        putInfo(info)
        return true
    }

    @JvmStatic
    fun setConsent(key: String, value: Boolean): Boolean {
        return saveIfChanged(ConsentInfo(key, value))
    }

    @JvmStatic
    fun hasConsent(key: String): Boolean {
        return buildQuery(key).count() > 0
    }

    @JvmStatic
    fun initStore(context: Context) {
        ConsentStore.init(context)
    }

    @JvmStatic
    fun hasConsentValue(key: String, value: Boolean): Boolean {
        return getByKey(key)?.isGranted == value
    }

    @JvmStatic
    fun anyChanged(infos: List<ConsentInfo>): Boolean {
        // map runs first, so every info is saved with no short-circuit; an empty list gives
        // false.
        return infos
            .map { save(it) }
            .fold(false) { acc, b -> acc || b }
    }

}
