/*
 * Forwards each sendEvent call directly to the injected EventsApi, unchanged; the class is open so
 * subclasses can wrap it.
 */
package io.vallelin.networkmodule.network.event

import i.c.l_2
import io.vallelin.networkmodule.data.EventResponse

/**
 * Events repository
 */
open class EventsRepositoryImpl(private val eventsApi: EventsApi) :
        EventsRepository {

    override fun sendEvent(events: List<EventBody>): l_2<EventResponse> {
        return eventsApi.sendEvent(events)
    }

}
