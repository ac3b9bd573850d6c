package io.bravovia.networks

import android.content.Context
import android.os.Bundle

/**
 * A data network of the SDK: Bravovia starts it when the config names its id.
 */
abstract class NetworkAdapter(val id: String, val name: String) {

    /** Started only while the user's consent allows collecting personal data. */
    open val requiresConsent: Boolean = false

    open fun onInitialize(context: Context, extras: Bundle) {
    }

    abstract fun onStart(context: Context)

    abstract fun onStop(context: Context)
}
