/*
 * Stores a consent answer with the time it was given, and checks it against a config change date.
 */
package io.bravovia.consent

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import io.bravovia.api.models.Config
import java.util.Date

@JsonClass(generateAdapter = true)
data class ConsentData(
  @Json(name = "granted") val granted: Boolean,
  @Json(name = "date") val date: Date = Date()
) {
  fun isValidFor(config: Config.Consent): Boolean {
    // No lastChange means valid; a consent dated exactly at lastChange fails, since before() is
    // strict.
    return config.lastChange?.before(date) ?: true
  }
}
