/*
 * Builds the NetworkService singleton. The constructor opens the SharedPreferences file named in
 * the settings. It then runs init, which obtains a LibraryModule, copies each repository it
 * exposes into the lateinit properties and publishes this object as NetworkService.INSTANCE.
 * reinitialize runs init again with new settings but keeps the preferences opened at construction.
 */
package io.vallelin.networkmodule

import android.content.Context
import android.content.SharedPreferences

import io.vallelin.networkmodule.modules.LibraryModule
import io.vallelin.networkmodule.network.beacon.BeaconRepository
import io.vallelin.networkmodule.network.event.EventsRepository
import io.vallelin.networkmodule.network.ipv4.Ipv4Repository
import io.vallelin.networkmodule.network.location.LocationRepository
import io.vallelin.networkmodule.network.optant.OptantsRepository
import io.vallelin.networkmodule.network.setting.SettingRepository
import io.vallelin.networkmodule.network.wirelessregistry.WirelessRegistryRepository

class NetworkServiceImpl internal constructor
    (
    context: Context,
    networkSettings: NetworkSettings,
    debug: Boolean = NetworkService.provideDebugValue(context)
) : NetworkService {
    override lateinit var libraryModule: LibraryModule
    // Passes the SharedPreferences opened at construction, so a different sharedPrefsFilename in
    // config does not switch files.
    @Synchronized
    override fun reinitialize(
        context: Context,
        config: NetworkSettings,
        debug: Boolean
    ): NetworkService {
        init(context, config, debug, sharedPreferences)
        return this
    }

    override lateinit var sharedPreferences: SharedPreferences
    // Volatile so settings replaced by init are visible to threads that read them without taking
    // the lock.
    @Volatile
    override var networkSettings: NetworkSettings = networkSettings
    override lateinit var locationsRepository: LocationRepository
    override lateinit var settingRepository: SettingRepository
    override lateinit var optantsRepository: OptantsRepository
    override lateinit var beaconRepository: BeaconRepository
    override lateinit var wirelessRegistryRepository: WirelessRegistryRepository
    override lateinit var ipv4Repository: Ipv4Repository
    override lateinit var eventsRepository: EventsRepository

    @Synchronized
    fun init(
        context: Context,
        networkSettings: NetworkSettings,
        debug: Boolean,
        sharedPreferences: SharedPreferences
    ) {
        this.networkSettings = networkSettings

        // Sets the shared debug flag before the module is built, because the flag is then passed
        // to LibraryModule.initialize from NetworkService.debug.
        NetworkService.debug = debug
        this.libraryModule = LibraryModule.initialize(
            context,
            this.networkSettings,
            sharedPreferences,
            NetworkService.debug
        )
        this.locationsRepository = this.libraryModule.locationsRepository
        this.settingRepository = this.libraryModule.settingRepository
        this.optantsRepository = this.libraryModule.optantsRepository
        this.beaconRepository = this.libraryModule.beaconRepository
        this.wirelessRegistryRepository = this.libraryModule.wirelessRegistryRepository
        this.ipv4Repository = this.libraryModule.ipv4Repository
        this.eventsRepository = this.libraryModule.eventsRepository

        // Because of this line, any construction or reinitialize replaces the companion's
        // singleton, even outside forceInitialize.
        NetworkService.INSTANCE = this
    }
    // Property initializers above run before this block, so networkSettings already holds the
    // constructor argument when init reads it.
    init {
        sharedPreferences = context.getSharedPreferences(
            networkSettings.sharedPrefsFilename,
            Context.MODE_PRIVATE
        )
        init(context, this.networkSettings, debug, sharedPreferences)
    }
}
