/*
 * Binds the events API interface to the legacy module base with the shared module's encoded header
 * map. The class is open, so it can be subclassed.
 */
package io.vallelin.networkmodule.modules

import android.content.Context
import io.vallelin.networkmodule.modules.base.BaseLegacyValleLinModule
import io.vallelin.networkmodule.network.event.EventsApi

open class EventsModule(context: Context,
                        sharedModule: SharedModule) : BaseLegacyValleLinModule<EventsApi>(context,
        sharedModule, headerMap = sharedModule.encodedMapHeader) {

    override fun provideApiClassType(): Class<EventsApi> {
        return EventsApi::class.java
    }

}
