/*
 * Network adapter that wraps a third-party SDK singleton obtained lazily on first use.
 * onInitialize checks the OS release and stores the API key from the extras, onStart begins
 * recording with that key, and onStop stops it. onInitialize must run before onStart.
 */
package io.bravovia.adapters

import android.content.Context
import android.os.Build
import android.os.Bundle
import io.huq.sourcekit.HISourceKit
import io.bravovia.networks.NetworkAdapter

class HuqAdapter : NetworkAdapter("huq", "Huq") {
    private val instance: HISourceKit by lazy(HISourceKit::getInstance)

    private var apiKey: String? = null

    // The SDK is not initialized on Android 4.4.2.
    private val canInitialize: Boolean
        get() = Build.VERSION.RELEASE != "4.4.2"

    //                      NetworkAdapter

    override val requiresConsent: Boolean = true

    //                          Behaviour

    override fun onInitialize(context: Context, extras: Bundle) {
        // Throws IllegalArgumentException on release 4.4.2, so initialization fails there.
        require(canInitialize)
        // A missing key extra also throws IllegalArgumentException.
        apiKey = requireNotNull(extras.getString(KEY_API))
    }

    /**
     * Throws IllegalArgumentException if no key was stored, and passes the application context
     * rather than the caller's context.
     */
    override fun onStart(context: Context) = instance.recordWithAPIKey(requireNotNull(apiKey), context.applicationContext)

    override fun onStop(context: Context) {
        instance.stopRecording()
    }

    /**
     * Static.
     */
    companion object {
        /**
         * Key references.
         */
        private const val KEY_API = "apiKey"
    }
}
