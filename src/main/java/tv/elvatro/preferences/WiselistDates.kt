/*
 * Stores per-wiselist update and creation times in SharedPrefs, keyed by the file hash, and
 * derives ages from them in the requested unit.
 */
package tv.elvatro.preferences

import tv.elvatro.models.Wiselist
import java.util.concurrent.TimeUnit

private fun Wiselist.buildKey(key: String): String {
    // Fileless wiselists hash to -1, so they all share keys such as lastUpdate_-1.
    return "${key}_${fileHash}"
}

var Wiselist.lastUpdate: Long
    get() =  SharedPrefs.getLong(buildKey("lastUpdate"), 0)
    set(value) = SharedPrefs.putLong(buildKey("lastUpdate"), value)

var Wiselist.creationDate: Long
    get() = SharedPrefs.getLong(buildKey("creationDate"), 0)
    set(value) = SharedPrefs.putLong(buildKey("creationDate"), value)

fun Wiselist.getTotalAge(unit: TimeUnit): Long {
    // A creationDate that was never set is 0, so the age runs from the epoch.
    return unit.convert(System.currentTimeMillis() - creationDate, TimeUnit.MILLISECONDS)
}

fun Wiselist.getAge(unit: TimeUnit = TimeUnit.MINUTES): Long {
    return unit.convert(System.currentTimeMillis() - lastUpdate, TimeUnit.MILLISECONDS)
}
