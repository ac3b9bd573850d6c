package tv.elvatro

import androidx.appcompat.app.AppCompatDelegate
import app.ApplicationHolder
import com.google.android.gms.security.ProviderInstaller
import st.lowlevel.consent.ConsentRepository
import tv.elvatro.actions.filter.ActionFilters
import tv.elvatro.analytics.Analytics
import tv.elvatro.analytics2.CrashReporter
import tv.elvatro.analytics2.FirebaseConsent
import tv.elvatro.analytics2.BravoviaSetup
import tv.elvatro.check.ParserRegistry
import tv.elvatro.consent.ConsentSync
import tv.elvatro.data.BoxStoreHolder
import tv.elvatro.extensions.isMainProcess
import tv.elvatro.loaders.rx.MainThreadSetup
import tv.elvatro.remote.RemoteConfigHelper
import tv.elvatro.storage.folders.AppFolders
import tv.elvatro.util.CacheDirs

abstract class AppInitializer {

    /**
     * Fixed order: preload, then core, then services. Overrides call super first so the base steps
     * keep this order.
     */
    fun init(app: WiseApplication) {
        initPreload(app)
        initCore(app)
        initAppServices(app)
    }

    /**
     * Initializes core application components.
     * This method is called before [initAppServices].
     */
    protected open fun initCore(app: WiseApplication) {
        Analytics.init(app)
        AppFolders.lists
        FirebaseConsent.applyConsent()
        ApplicationHolder.init(app)
        // Remote config, consent restore and Bravovia run only in the main process. Other
        // processes skip them and any subclass additions.
        if (isMainProcess()) {
            initOptional(app)
        }

        // Runs in every process, after the optional step.
        ActionFilters.setup(app)
    }

    protected open fun initOptional(app: WiseApplication) {
        RemoteConfigHelper.activateConfig()
        ConsentSync.restoreIfNeeded()
        BravoviaSetup.initBravovia(app)
    }

    /**
     * Initialize the services.
     * This method is called after [initCore].
     */
    protected open fun initAppServices(app: WiseApplication) {
        // Runs on every start of every process.
        CacheDirs.clearCache(app)
        ParserRegistry.registerParsers()
    }

    /**
     * Initialize anything that must be run before the rest of the
     * initialization has begun.
     * This method is called before [initCore].
     */
    protected open fun initPreload(app: WiseApplication) {
        // Install or update the GMS security provider; failures are ignored
        try {
            // Any exception is swallowed, so startup continues without the provider update.
            ProviderInstaller.installIfNeeded(app)
        } catch (ignored: Exception) {
        }

        // Initialize BoxStore
        BoxStoreHolder.initialize(app)

        // Initialize consent store
        ConsentRepository.initStore(app)
        CrashReporter.init(app)

        // Initialize main thread setup
        MainThreadSetup.install()

        // Process-wide setting, applied after the other preload steps.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

}
