/*
 * Builds the IPv4 API client on the plain module base rather than the legacy one. Its base URL,
 * timeouts and Gson all come from the shared module.
 */
package io.vallelin.networkmodule.modules

import io.vallelin.networkmodule.modules.base.BaseModule
import io.vallelin.networkmodule.network.ipv4.Ipv4Api
import retrofit2.Retrofit

class Ipv4Module(val sharedModule: SharedModule) : BaseModule<Ipv4Api>(sharedModule,
        sharedModule.networkSettings.ipv4Url,
        sharedModule.networkSettings.networkModuleTimeouts(), false, sharedModule.gson) {

    override fun provideApiClassType(): Class<Ipv4Api> {
        return Ipv4Api::class.java
    }

    /**
     * No headers are supplied for this client.
     */
    override fun provideHeaderMap(): Map<String, String> {
        return emptyMap()
    }

    /**
     * Returns the base class's default builder with no customization added here.
     */
    override fun provideRetrofitBuilder(): Retrofit.Builder {
        return defaultRetrofitBuilder
    }

}
