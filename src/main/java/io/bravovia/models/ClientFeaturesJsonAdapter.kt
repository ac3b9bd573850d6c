/*
 * Writes and reads ClientFeatures as a JSON object with coarseLocation and gpsLocation booleans.
 * Reading matches names against a fixed options list, ignores other members and fails unless both
 * booleans are present and non-null.
 */
package io.bravovia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

internal class ClientFeaturesJsonAdapter(moshi: Moshi) : JsonAdapter<ClientFeatures>() {

    private val options: JsonReader.Options = JsonReader.Options.of("coarseLocation", "gpsLocation")
    /**
     * One Boolean adapter is shared by both fields, since they have the same type.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =  moshi.adapter(Boolean::class.java, emptySet(), "coarseLocation")

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: ClientFeatures?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("coarseLocation")
        booleanAdapter.toJson(writer, value.coarseLocation)
        writer.name("gpsLocation")
        booleanAdapter.toJson(writer, value.gpsLocation)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ClientFeatures {
        var coarseLocation: Boolean? = null
        var gpsLocation: Boolean? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws unexpectedNull at once, e.g. {"coarseLocation":
                // null} fails here rather than after the loop.
                0 -> coarseLocation = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coarseLocation", "coarseLocation", reader)
                1 -> gpsLocation = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gpsLocation", "gpsLocation", reader)
                -1 -> {
                    // -1 means a name outside options; both the name and its value must be skipped
                    // so the reader sits at the next member.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // A missing member leaves its variable null and fails with missingProperty; if a name
        // repeats, the last value read is used.
        return ClientFeatures(
            coarseLocation ?: throw Util.missingProperty("coarseLocation", "coarseLocation", reader),
            gpsLocation ?: throw Util.missingProperty("gpsLocation", "gpsLocation", reader)
        )
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "ClientFeatures" + ')'.toString()
    }
}
