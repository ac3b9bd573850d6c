/*
 * Holds one consent decision tagged with a user id, with Gson field names for storage. The second
 * constructor copies the key, grant flag and date from a ConsentInfo; toConsentInfo rebuilds one
 * without the user id, and fromConsentInfos tags a whole list with the same user.
 */
package tv.elvatro.consent2

import com.google.gson.annotations.SerializedName
import java.util.Date
import st.lowlevel.consent.models.ConsentInfo

class StoredConsent {

    @SerializedName("granted")
    private var granted: Boolean = false

    @SerializedName("key")
    private var key = ""

    @SerializedName("userId")
    private var userId: String? = null

    @SerializedName("date")
    private var date = Date()

    @Suppress("unused")
    constructor()

    constructor(userId: String, info: ConsentInfo) {
        date = info.date
        granted = info.isGranted
        key = info.key
        this.userId = userId
    }

    fun toConsentInfo() = ConsentInfo(key, granted, date)

    companion object {

        fun fromConsentInfos(userId: String, consentInfos: List<ConsentInfo>): List<StoredConsent> {
            return consentInfos.map { StoredConsent(userId, it) }
        }
    }
}
