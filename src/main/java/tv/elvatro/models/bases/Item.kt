/*
 * Parcelable base with a serialized name. normalizedName strips accents and lowercases, so "Café"
 * gives "cafe"; a null name stays null.
 */
package tv.elvatro.models.bases

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import org.apache.commons.lang3.StringUtils
import java.util.Locale

abstract class Item : Parcelable {

    @SerializedName("name")
    @JvmField
    var name: String? = null

    fun normalizedName() = name?.run { StringUtils.stripAccents(this).lowercase(Locale.getDefault()) }
}
