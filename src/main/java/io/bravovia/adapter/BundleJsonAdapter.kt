/*
 * Converts an Android Bundle to and from a flat JSON object keyed by the bundle's keys: writing
 * picks a JSON boolean, number or string from each value's runtime type, and reading restores each
 * member with the matching typed put call.
 */
package io.bravovia.adapter

import android.os.Bundle
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.io.IOException

class BundleJsonAdapter : JsonAdapter<Bundle>() {
    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: Bundle?): Unit = writer.run {
        beginObject()
        // A null bundle still produces an empty object, {}.
        value?.run {
            keySet()?.forEach { key ->
                name(key)
                // Double, Float and Long are checked before the generic Number case, which
                // truncates every other number type, such as Short or Byte, to Int; values of any
                // other type are written as null.
                when (val v = get(key)) {
                    is Boolean -> writer.value(v)
                    is Double -> writer.value(v)
                    is Float -> writer.value(v.toDouble())
                    is Long -> writer.value(v)
                    is Number -> writer.value(v.toInt())
                    is String -> writer.value(v)
                    is Char -> writer.value(v.toString())
                    else -> writer.nullValue()
                }
            }
        }
        endObject()
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Bundle = Bundle().apply {
        reader.beginObject()
        while (reader.hasNext()) {
            val name = reader.nextName()
            // Members whose value is null, a list or a nested object match no branch and are left
            // out of the bundle.
            when (val value = reader.readJsonValue()) {
                is Double -> putDouble(name, value)
                is Float -> putFloat(name, value)
                is Int -> putInt(name, value)
                is Long -> putLong(name, value)
                is String -> putString(name, value)
                is Boolean -> putBoolean(name, value)
            }
        }
        reader.endObject()
    }
}
