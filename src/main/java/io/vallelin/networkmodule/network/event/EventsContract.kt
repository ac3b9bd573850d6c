package io.vallelin.networkmodule.network.event

import i.c.l_2
import io.vallelin.networkmodule.data.EventResponse

/**
 * Events contract
 */
interface EventsContract : EventsApi {

    /**
     * Sends [events]
     */
    override fun sendEvent(events: List<EventBody>): l_2<EventResponse>

}
