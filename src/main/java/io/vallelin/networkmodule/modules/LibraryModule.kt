/*
 * Holds the network layer's object graph: one SharedModule, one module per API, and a repository
 * that wraps each module's clients. Every property is lazy, so nothing is built until it is first
 * read. Reading a repository builds its module, and building the module builds sharedModule. Each
 * initialize call stores a fresh graph in INSTANCE. Lazies already resolved on an older instance
 * are not carried over to the new one.
 */
package io.vallelin.networkmodule.modules

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import io.vallelin.networkmodule.NetworkService
import io.vallelin.networkmodule.NetworkSettings
import io.vallelin.networkmodule.network.beacon.BeaconRepository
import io.vallelin.networkmodule.network.beacon.BeaconsLegacyRepositoryImpl
import io.vallelin.networkmodule.network.event.EventsLegacyRepositoryImpl
import io.vallelin.networkmodule.network.event.EventsRepository
import io.vallelin.networkmodule.network.ipv4.Ipv4Repository
import io.vallelin.networkmodule.network.location.LocationsLegacyRepositoryImpl
import io.vallelin.networkmodule.network.optant.OptantsLegacyRepositoryImpl
import io.vallelin.networkmodule.network.optant.OptantsRepository
import io.vallelin.networkmodule.network.setting.SettingRepository
import io.vallelin.networkmodule.network.setting.SettingsLegacyRepositoryImpl
import io.vallelin.networkmodule.network.wirelessregistry.WirelessRegistryRepository

/**
 * Building this class directly does not set INSTANCE; only initialize does that.
 */
class LibraryModule(
    val context: Context,
    val networkSettings: NetworkSettings,
    val sharedPreferences: SharedPreferences,
    val debug: Boolean = NetworkService.provideDebugValue(context)) {

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        internal var INSTANCE: LibraryModule? = null

        /**
         * Synchronized, so concurrent calls assign INSTANCE one after another and the last call
         * wins. Graphs from earlier calls stay alive only while a caller still holds them.
         */
        @JvmStatic
        @Synchronized
        fun initialize(context: Context,
                       networkSettings: NetworkSettings,
                       sharedPreferences: SharedPreferences,
                       debug: Boolean = NetworkService.provideDebugValue(context)): LibraryModule {
            val module = LibraryModule(context, networkSettings, sharedPreferences, debug)
            INSTANCE = module
            return module
        }
    }

    /**
     * [SharedModule]
     */
    val sharedModule: SharedModule by lazy {
        // Kotlin's default lazy is synchronized, so concurrent first reads still build only one
        // SharedModule per LibraryModule. Every module below receives that same instance.
        SharedModule(context, sharedPreferences, networkSettings, debug)
    }

    /**
     * [BeaconsModule]
     */
    val beaconsModule: BeaconsModule by lazy {
        BeaconsModule(context, sharedModule)
    }

    /**
     * [EventsModule]
     */
    val eventsModule: EventsModule by lazy {
        EventsModule(context, sharedModule)
    }

    /**
     * [Ipv4Module]
     */
    val ipv4Module: Ipv4Module by lazy {
        Ipv4Module(sharedModule)
    }

    /**
     * [LocationModule]
     */
    val locationModule: LocationModule by lazy {
        LocationModule(context, sharedModule)
    }

    /**
     * [OptantModule]
     */
    val optantModule: OptantModule by lazy {
        OptantModule(context, sharedModule)
    }

    /**
     * [SettingsModule]
     */
    val settingsModule: SettingsModule by lazy {
        SettingsModule(context, sharedModule)

    }

    /**
     * [WirelessRegistryModule]
     */
    val wirelessRegistryModule: WirelessRegistryModule by lazy {
        WirelessRegistryModule(context, sharedModule)
    }

    /**
     * [LocationsLegacyRepositoryImpl]
     */
    val locationsRepository: LocationsLegacyRepositoryImpl by lazy {
        // Built from both the module's api and legacyApi clients. Reading this property also
        // forces locationModule and sharedModule to be created.
        LocationsLegacyRepositoryImpl(locationModule.api, locationModule.legacyApi)
    }

    /**
     * [EventsRepository]
     */
    val eventsRepository: EventsRepository by lazy {
        EventsLegacyRepositoryImpl(eventsModule.api, eventsModule.legacyApi)
    }

    /**
     * [SettingRepository]
     */
    val settingRepository: SettingRepository by lazy {
        // Preferences and network settings are passed in directly, not through the module.
        SettingsLegacyRepositoryImpl(settingsModule.api, settingsModule.legacyApi, sharedPreferences, networkSettings)
    }

    /**
     * [OptantsRepository]
     */
    val optantsRepository: OptantsRepository by lazy {
        // Receives sharedModule's Gson, which is the same Gson that OptantModule's client was
        // given, plus the shared encoder helper.
        OptantsLegacyRepositoryImpl(context, optantModule.api, optantModule.legacyApi, sharedPreferences,
            sharedModule.encoderHelper, sharedModule.gson,
            networkSettings)
    }

    /**
     * [BeaconRepository]
     */
    val beaconRepository: BeaconRepository by lazy {
        BeaconsLegacyRepositoryImpl(beaconsModule.api, beaconsModule.legacyApi)
    }

    /**
     * [WirelessRegistryRepository]
     */
    val wirelessRegistryRepository: WirelessRegistryRepository by lazy {
        // Only the primary api client is passed; no legacy client is used here.
        WirelessRegistryRepository(wirelessRegistryModule.api)
    }

    /**
     * [Ipv4Repository]
     */
    val ipv4Repository: Ipv4Repository by lazy {
        // Combines the IPv4 client with an address validator from sharedModule, the preferences
        // and the network settings.
        Ipv4Repository(sharedPreferences, ipv4Module.api, sharedModule.provideMyInetAddressValidator(),
                networkSettings)
    }

}
