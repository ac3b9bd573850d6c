package io.vallelin.locs.work.workers.init

/**
 * Shutdown callback.
 *
 * @param onShutdown function describing work on shutdown.
 */
@Suppress("FunctionName")
fun ShutdownCallback(onShutdown: (ShutdownCallback.Status) -> Unit): ShutdownCallback
        = object : ShutdownCallback {
    // Adapts a lambda to the ShutdownCallback interface by forwarding each status to it.
    override fun onShutdown(status: ShutdownCallback.Status) = onShutdown.invoke(status)
}
