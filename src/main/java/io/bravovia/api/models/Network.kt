package io.bravovia.api.models

import android.os.Bundle
import com.squareup.moshi.Json

/**
 * A network the config turns on: its adapter id and the extras the adapter is initialized with.
 */
class Network(
        @Json(name = "id") val id: String,
        @Json(name = "extras") val extras: Bundle = Bundle())
