/*
 * Fetches and activates remote configuration from RemoteConfigProvider, then calls the optional
 * callback. When the provider returns null, the callback runs at once.
 */
package tv.elvatro.remote

object RemoteConfigHelper {
    @JvmStatic
    fun fetchConfig(callback: (() -> Unit)?) {
        val remoteConfig = RemoteConfigProvider.getRemoteConfig()
        if (remoteConfig == null) {
            callback?.invoke()
            return
        }

        // The listener runs on success and on failure, so activation and the callback happen
        // either way.
        remoteConfig.fetch().addOnCompleteListener {
            remoteConfig.activate()
            callback?.invoke()
        }
    }

    @JvmStatic
    fun activateConfig() {
        val remoteConfig = RemoteConfigProvider.getRemoteConfig()
        remoteConfig?.activate()
    }
}
