/*
 * A Parcelable named item with a sort key; normalizedName is the name lowercased with accents
 * stripped, or null.
 */
package tv.elvatro.models.interfaces

import android.os.Parcelable
import org.apache.commons.lang3.StringUtils

interface Item : Parcelable {
    val name: String?
    val sortKey: String

    val normalizedName
        get() = name?.let { StringUtils.stripAccents(it).lowercase() }
}
