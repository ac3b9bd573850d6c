/*
 * Wraps cached data with a timestamp, serialized as the JSON member expiration, and measures
 * elapsed time from that timestamp.
 */
package io.bravovia.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date
import java.util.concurrent.TimeUnit

@JsonClass(generateAdapter = true)
internal data class CacheItem<T : Any>(
    @Json(name = "data") var data: T,
    @Json(name = "expiration") var date: Date
) {
    val age get() = (Date().time - date.time)

    /**
     * With date two hours ago, isOlderThan(1, HOURS) compares 7,200,000 > 3,600,000 ms and returns
     * true.
     */
    fun isOlderThan(duration: Long, unit: TimeUnit) = age > (unit.toMillis(duration))

    companion object {
        fun <T : Any> create(data: T, date: Date) =
            CacheItem(
                data,
                date
            )
    }
}
