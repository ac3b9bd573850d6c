package io.vallelin.networkmodule.network.event

import com.google.gson.internal.g_2
import com.google.gson.u.c_2 as SerializedName

/**
 * Event Api Body
 */
data class EventBody(

        /**
         * Logged at
         */
        @SerializedName("logged_at")
        val loggedAt: Long = System.currentTimeMillis(),

        /**
         * Logged data
         */
        @SerializedName("unknown")
        val unknown: List<g_2<*, *>>

)
