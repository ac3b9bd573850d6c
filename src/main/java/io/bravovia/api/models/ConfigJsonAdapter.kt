/*
 * Moshi adapter that writes and reads Config as a JSON object with consent, key and networks
 * fields, handing each field to a nested adapter from the Moshi instance. Reading collects fields
 * into nullable locals, rejects explicit nulls and skips unknown names. It then builds a Config
 * whose defaults stand in for absent fields. Writing rejects a null Config outright.
 */
package io.bravovia.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ConfigJsonAdapter(moshi: Moshi) : JsonAdapter<Config>() {
    /**
     * Index order fixes the selectName results 0, 1 and 2 matched below, so reordering these names
     * would send values to the wrong adapter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("consent", "key", "networks")
    private val consentAdapter: JsonAdapter<Config.Consent> = moshi.adapter(Config.Consent::class.java, emptySet(), "consent")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")
    private val listOfNetworkAdapter: JsonAdapter<List<Network>> = moshi.adapter(Types.newParameterizedType(List::class.java, Network::class.java), emptySet(), "networks")

    override fun toJson(writer: JsonWriter, value: Config?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("consent")
        consentAdapter.toJson(writer, value.consent)
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("networks")
        listOfNetworkAdapter.toJson(writer, value.networks)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): Config {
        reader.beginObject()
        var consent: Config.Consent? = null
        var key: String? = null
        var networks: List<Network>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a present field throws a JsonDataException via
                // Util.unexpectedNull instead of falling back to the default.
                0 -> consent = consentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("consent", "consent", reader)
                1 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                2 -> networks = listOfNetworkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("networks", "networks", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Config().apply {
            // For example, the input {"key":"k"} leaves consent as a fresh Consent and networks as
            // an empty list.
            this.consent = consent ?: this.consent
            this.key = key ?: this.key
            this.networks = networks ?: this.networks
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Config)"
    }
}
