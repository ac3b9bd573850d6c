/*
 * Binds the settings API interface to the legacy module base with the settings header map. Unlike
 * the other legacy modules here, it passes useGzip = false.
 */
package io.vallelin.networkmodule.modules

import android.content.Context
import io.vallelin.networkmodule.modules.base.BaseLegacyValleLinModule
import io.vallelin.networkmodule.network.setting.SettingsApi

class SettingsModule(context: Context,
                     sharedModule: SharedModule) : BaseLegacyValleLinModule<SettingsApi>(context,
        sharedModule, useGzip = false, headerMap = sharedModule.settingsHeadersMap) {

    override fun provideApiClassType(): Class<SettingsApi> {
        return SettingsApi::class.java
    }

}
