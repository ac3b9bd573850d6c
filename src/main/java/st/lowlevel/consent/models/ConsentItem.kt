/*
 * Parcelable consent entry, made parcelable through PaperParcel, whose granted state lives in
 * ConsentRepository and is read and stored by this item's key.
 */
package st.lowlevel.consent.models

import android.os.Parcelable
import paperparcel.PaperParcel
import paperparcel.PaperParcelable
import st.lowlevel.consent.ConsentRepository

@PaperParcel
class ConsentItem : PaperParcelable {

    @JvmField var key : String = ""
    @JvmField var summary : Int = 0
    @JvmField var title : Int = 0

    constructor()

    constructor(key: String, title: Int, summary: Int) {
        this.key = key
        this.summary = summary
        this.title = title
    }

    fun getInfo() = ConsentRepository.getByKey(key)

    fun isGranted() = ConsentRepository.isGranted(key)

    /**
     * Reads the current state, saves its inverse and returns that new value: false becomes true,
     * true is saved, and true is returned.
     */
    fun toggleGranted() = (!isGranted()).also { setGranted(it) }

    fun setGranted(granted: Boolean) = ConsentRepository.setConsent(key, granted)

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ConsentItem> = PaperParcelConsentItem.CREATOR
    }
}
