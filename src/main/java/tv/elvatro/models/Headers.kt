/*
 * Wraps a string-to-string map so it can be used as a mutable map and passed through an Android
 * Parcel. Every map operation forwards to a private copy of the constructor map, so later edits
 * leave the caller's map untouched. Writing records the entry count and then each key and value in
 * turn, and Creator reads them back in that same order to rebuild the map.
 */
package tv.elvatro.models

import android.os.Parcel
import android.os.Parcelable

class Headers(private val original: Map<String, String> = emptyMap()) : MutableMap<String, String>, Parcelable {

    /**
     * toMutableMap copies into a LinkedHashMap, which keeps the insertion order that writeToParcel
     * iterates.
     */
    private val headers = original.toMutableMap()

    // region MutableMap implementation.
    override val size get() = headers.size
    override fun containsKey(key: String) = headers.containsKey(key)
    override fun containsValue(value: String) = headers.containsValue(value)
    override fun get(key: String) = headers[key]
    override val keys get() = headers.keys
    override val values get() = headers.values
    override val entries get() = headers.entries
    override fun isEmpty() = headers.isEmpty()
    override fun put(key: String, value: String) = headers.put(key, value)
    override fun putAll(from: Map<out String, String>) = headers.putAll(from)
    override fun remove(key: String) = headers.remove(key)
    override fun clear() = headers.clear()
    // endregion


    // region Parcelable
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count must come first, because createFromParcel reads it to know how many key-value
        // pairs follow.
        dest.writeInt(headers.size)
        for ((key, value) in headers) {
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    class Creator : Parcelable.Creator<Headers> {

        override fun createFromParcel(source: Parcel): Headers {
            val size = source.readInt()
            val headers = LinkedHashMap<String, String>(size)
            for (i in 0 until size) {
                headers[source.readString()!!] = source.readString()!!
            }
            return Headers(headers)
        }

        override fun newArray(dest: Int) = arrayOfNulls<Headers>(dest)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Headers> = Creator()
    }
    // endregion
}
