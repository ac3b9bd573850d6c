/*
 * Sends events through the primary API inherited from EventsRepositoryImpl, then passes that
 * stream to doLegacyFallback with both schedulers, the observableHelperContract read at call time
 * and a lambda that resends the same events through the legacy API.
 */
package io.vallelin.networkmodule.network.event

import i.c.f0.b
import i.c.l_2
import i.c.t
import io.vallelin.networkmodule.data.EventResponse
import io.vallelin.networkmodule.utils.ObservableHelperContract
import io.vallelin.networkmodule.utils.doLegacyFallback

/**
 * Events legacy repository
 */
class EventsLegacyRepositoryImpl(

        eventsApi: EventsApi,

        val legacyEventsApi: EventsApi?,

        val observeOnScheduler: t = b.c(),

        val subscribeOnScheduler: t = b.c(),

        @Volatile
        var observableHelperContract: ObservableHelperContract? = null

) : EventsRepositoryImpl(eventsApi) {

    override fun sendEvent(events: List<EventBody>): l_2<EventResponse> {
        return super.sendEvent(events)
                .doLegacyFallback(
                        observeOnScheduler,
                        subscribeOnScheduler,
                        observableHelperContract) {
                    // Yields null when no legacy API was supplied.
                    legacyEventsApi?.sendEvent(events)
                }
    }

}
