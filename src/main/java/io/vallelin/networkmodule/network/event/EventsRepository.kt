package io.vallelin.networkmodule.network.event

import i.c.l_2
import io.vallelin.networkmodule.data.EventResponse

/**
 * Event Repository
 */
interface EventsRepository {

    /**
     * Sends the events to the server
     * @param events to be sent to server
     */
    fun sendEvent(events: List<EventBody>): l_2<EventResponse>

}
