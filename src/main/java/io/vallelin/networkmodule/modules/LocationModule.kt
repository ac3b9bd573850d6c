/*
 * Binds the locations API interface to the legacy module base with the shared module's location
 * header map. All other base parameters stay at their defaults.
 */
package io.vallelin.networkmodule.modules

import android.content.Context
import io.vallelin.networkmodule.modules.base.BaseLegacyValleLinModule
import io.vallelin.networkmodule.network.location.LocationsApi

class LocationModule(context: Context,
                     sharedModule: SharedModule) : BaseLegacyValleLinModule<LocationsApi>(context,
        sharedModule, headerMap = sharedModule.locationHeaderMap) {

    override fun provideApiClassType(): Class<LocationsApi> {
        return LocationsApi::class.java
    }

}
