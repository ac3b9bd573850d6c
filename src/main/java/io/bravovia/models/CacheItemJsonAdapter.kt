/*
 * Serializes a generic CacheItem as an object with data and expiration members, delegating data to
 * an adapter for the element type and the date to Moshi's Date adapter. Reading accepts members in
 * any order, skips unknown ones and requires both fields to be present and non-null.
 */
package io.bravovia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Type
import java.util.Date

internal class CacheItemJsonAdapter<T : Any>(moshi: Moshi, types: Array<Type>) : JsonAdapter<CacheItem<T>>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data", "expiration")
    /**
     * types[0] must be the type argument of CacheItem, because it selects the adapter used for
     * data.
     */
    private val tAnyAdapter: JsonAdapter<T> = moshi.adapter(types[0], emptySet(), "data")
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "date")

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: CacheItem<T>?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        tAnyAdapter.toJson(writer, value.data)
        writer.name("expiration")
        dateAdapter.toJson(writer, value.date)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): CacheItem<T> {
        reader.beginObject()

        var data: T? = null
        var date: Date? = null

        while (reader.hasNext()) {
            // selectName returns the index of the matched name in options, 0 for data and 1 for
            // expiration, or -1 for any other name; a repeated member overwrites the earlier
            // value.
            when (reader.selectName(options)) {
                0 -> {
                    data = tAnyAdapter.fromJson(reader)
                    if (data == null) {
                        throw Util.unexpectedNull("data", "data", reader)
                    }
                }
                1 -> {
                    date = dateAdapter.fromJson(reader)
                    if (date == null) {
                        throw Util.unexpectedNull("date", "expiration", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // A member absent from the object leaves its variable null, which raises missingProperty
        // here rather than unexpectedNull.
        return CacheItem(
            data ?: throw Util.missingProperty("data", "data", reader),
            date ?: throw Util.missingProperty("date", "expiration", reader)
        )
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "CacheItem" + ')'.toString()
    }
}
