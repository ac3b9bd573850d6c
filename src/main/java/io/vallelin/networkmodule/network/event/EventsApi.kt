package io.vallelin.networkmodule.network.event

import i.c.l_2
import io.vallelin.networkmodule.data.EventResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Event Api
 */
interface EventsApi {

    /**
     * Sends [events]
     */
    @POST("sdk-metrics")
    fun sendEvent(@Body events: List<EventBody>): l_2<EventResponse>

}
