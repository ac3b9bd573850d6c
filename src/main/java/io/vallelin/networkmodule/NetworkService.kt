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

interface NetworkService {
    val libraryModule: LibraryModule
    var sharedPreferences: SharedPreferences
    val networkSettings: NetworkSettings
    val locationsRepository: LocationRepository
    val settingRepository: SettingRepository
    val optantsRepository: OptantsRepository
    val beaconRepository: BeaconRepository
    val wirelessRegistryRepository: WirelessRegistryRepository
    val ipv4Repository: Ipv4Repository
    val eventsRepository: EventsRepository

    /**
     * Rebuilds this same object's module and repositories from config, and returns the service
     * itself.
     */
    fun reinitialize(
        context: Context,
        config: NetworkSettings,
        debug: Boolean
    ): NetworkService

    /**
     * Holds the shared [NetworkService] instance.
     */
    companion object {

        @Volatile
        var INSTANCE: NetworkService? = null
        /**
         * Process-wide and overwritten by every init call, so the most recent initialization
         * decides the value.
         */
        @Volatile
        var debug: Boolean = false

        /**
         * The function which instantiates a [NetworkService] with parameters
         * provided given the caller takes the risk of replacing an instantiated
         * [NetworkService] if there is an existing instance.
         *
         * **Option being provided as API surface area**
         * - [NetworkService.initialize]
         * - [NetworkService.forceInitialize]
         * - [NetworkService.initializeIfNeeded]
         * - [NetworkService.get]
         */        @Synchronized
        fun forceInitialize(
            context: Context,
            networkSettings: NetworkSettings,
            debug: Boolean
        ): NetworkServiceImpl {
            // Replaces any existing INSTANCE without a check. Constructing the implementation
            // already assigns INSTANCE inside init, and the also assigns the same object again.
            // The previous instance is not shut down here.
            return NetworkServiceImpl(context, networkSettings, debug)
                .also { INSTANCE = it }
        }

        /**
         * The function which retrieves and returns an existing instance of [NetworkService]
         *
         * **Option being provided as API surface area**
         * - [NetworkService.initialize]
         * - [NetworkService.forceInitialize]
         * - [NetworkService.initializeIfNeeded]
         * - [NetworkService.get]
         *
         * @throws IllegalStateException
         */
        @Synchronized
        fun get(): NetworkService =
            INSTANCE ?: throw IllegalStateException(CLIENT_NOT_INITIALIZED_PLEASE_CALL_NETWORK_SERVICE_INIT)

        /**
         * The function which returns the existing [NetworkService] or
         * instantiates one with the parameters provided if none exists yet.
         *
         * **Option being provided as API surface area**
         * - [NetworkService.initialize]
         * - [NetworkService.forceInitialize]
         * - [NetworkService.initializeIfNeeded]
         * - [NetworkService.get]
         */        @Synchronized
        fun getOrInitialize(context: Context, networkSettings: NetworkSettings, debug: Boolean): NetworkService =
            INSTANCE ?: NetworkServiceImpl(context, networkSettings, debug).also { INSTANCE = it }

        /**
         * The function which instantiates a [NetworkService] with parameters
         * provided but algorithmically throws if the instance of [NetworkService]
         * already exists.
         *
         * **Option being provided as API surface area**
         * - [NetworkService.initialize]
         * - [NetworkService.forceInitialize]
         * - [NetworkService.initializeIfNeeded]
         * - [NetworkService.get]
         *
         * @throws IllegalStateException
         */
        @Synchronized
        @Throws(IllegalStateException::class)
        fun initialize(context: Context, networkSettings: NetworkSettings, debug: Boolean): NetworkService =
            if (isInitialized()) throw IllegalStateException("Already initialized.")
            else forceInitialize(context, networkSettings, debug)

        /**
         * Lazy function which opportunistically reuses any existing instance of [NetworkService].
         *
         * **Option being provided as API surface area**
         * - [NetworkService.initialize]
         * - [NetworkService.forceInitialize]
         * - [NetworkService.initializeIfNeeded]
         * - [NetworkService.get]
         */
        @Synchronized
        fun initializeIfNeeded(
            context: Context,
            networkSettings: NetworkSettings,
            debug: Boolean
        ): NetworkService =
            getOrInitialize(context, networkSettings, debug)

        /**
         * Checks to see whether [NetworkService] has been initialized
         */        @Synchronized
        fun isInitialized(): Boolean =
            INSTANCE != null

        /**
         * Checks to see whether [NetworkService] is not initialized
         */        @Synchronized
        fun isNotInitialized(): Boolean =
            !isInitialized()

        /**
         * Reads the debug flag from the resources.
         */        fun provideDebugValue(context: Context): Boolean =
            context.resources.getBoolean(R.bool.xm_network_debug)

        /**
         * Thrown by get() when no initializer has run. It names initialize, which throws if an
         * instance already exists.
         */
        private const val CLIENT_NOT_INITIALIZED_PLEASE_CALL_NETWORK_SERVICE_INIT =
            "Client is not yet initialized. Please call NetworkService.initialize(context,networkSettings)"
    }
}
