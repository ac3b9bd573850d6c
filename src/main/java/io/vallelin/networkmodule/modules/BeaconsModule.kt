/*
 * Binds the beacons API interface to the legacy module base and passes an empty header map, so no
 * shared-module headers are supplied to it.
 */
package io.vallelin.networkmodule.modules

import android.content.Context
import io.vallelin.networkmodule.modules.base.BaseLegacyValleLinModule
import io.vallelin.networkmodule.network.beacon.BeaconsApi

class BeaconsModule(context: Context,
                    sharedModule: SharedModule) : BaseLegacyValleLinModule<BeaconsApi>(context,
        sharedModule, headerMap = emptyMap()) {

    override fun provideApiClassType(): Class<BeaconsApi> {
        return BeaconsApi::class.java
    }

}
