/*
 * Moshi model of the config response: consent fields are all nullable, while key and networks have
 * non-null defaults that the adapter keeps when those fields are absent.
 */
package io.bravovia.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
class Config {

    @JsonClass(generateAdapter = true)
    class Consent {
        @Json(name = "granted") var granted: Boolean? = null
        @Json(name = "lastChange") var lastChange: Date? = null
        @Json(name = "required") var required: Boolean? = null
    }

    @Json(name = "consent") var consent = Consent()
    @Json(name = "key") var key = ""
    @Json(name = "networks") var networks = listOf<Network>()
}
