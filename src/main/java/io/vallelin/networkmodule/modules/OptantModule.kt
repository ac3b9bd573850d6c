/*
 * Binds the optants API interface to the legacy module base with the encoded header map. It also
 * passes the GDPR timeouts from network settings and the shared Gson instance, where other legacy
 * modules here leave these at their defaults.
 */
package io.vallelin.networkmodule.modules

import android.content.Context
import io.vallelin.networkmodule.modules.base.BaseLegacyValleLinModule
import io.vallelin.networkmodule.network.optant.OptantsApi

class OptantModule(context: Context,
                   sharedModule: SharedModule) : BaseLegacyValleLinModule<OptantsApi>(context,
        sharedModule, headerMap = sharedModule.encodedMapHeader,
        timeouts = sharedModule.networkSettings.gdprTimeouts(), gson = sharedModule.gson) {

    override fun provideApiClassType(): Class<OptantsApi> {
        return OptantsApi::class.java
    }

}
