/*
 * Base for a deserialized list entry with an optional url, image and info text, a parental flag,
 * and nested groups and stations, plus a has-check for each. Empty strings count as missing, and
 * hasName relies on nonEmptyName, which subclasses may override.
 */
package tv.elvatro.models.bases

import com.google.gson.annotations.SerializedName
import tv.elvatro.models.Group
import tv.elvatro.models.Station

abstract class BaseWiselist : Item() {

    @SerializedName("url")
    @JvmField
    var url: String? = null

    @SerializedName("image")
    @JvmField
    var image: String? = null

    @SerializedName("info")
    @JvmField
    var info: String? = null

    @SerializedName("parental")
    @JvmField
    var parental = false


    @SerializedName("groups")
    @JvmField
    var groups = mutableListOf<Group>()

    @SerializedName("stations")
    @JvmField
    var stations = mutableListOf<Station>()


    open val nonEmptyName
        get() = name?.takeIf { it.isNotEmpty() }

    val hasName get() = nonEmptyName.isNullOrEmpty().not()

    val hasInfo get() = info.isNullOrEmpty().not()

    val hasChildren get() = groups.isNotEmpty() || stations.isNotEmpty()

    val hasUrl get() = url.isNullOrEmpty().not()
}
