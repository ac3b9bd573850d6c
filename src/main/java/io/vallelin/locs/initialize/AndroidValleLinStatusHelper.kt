/*
 * Turns outcomes of sending data points, shutting down and a missing location permission into
 * status results, so a caller reports one with a single call that takes at most a count, a cause
 * or a reason.
 */
package io.vallelin.locs.initialize

import android.util.Log

/**
 * Each helper builds a status result, logs it under the "AndroidValleLin" tag, then forwards it
 * through AndroidValleLinImpl.sendAndroidValleLinStatus.
 */
object AndroidValleLinStatusHelper {

    /**
     * The throwable has no default, so callers pass it even when it is null. It goes into the
     * result and is appended to the log line after the info, where null prints as "null".
     */
    fun failedToSendDataPoints(size: Int = 0, throwable: Throwable?) {
        val result = AndroidValleLinResultImpl(
                status = AndroidValleLinStatus.DATA_SENT_FAILURE,
                info = "Failed to send $size data points. Will try again later.",
                throwable = throwable
        )

        Log.w("AndroidValleLin", "${result.info}. $throwable")

        AndroidValleLinImpl.sendAndroidValleLinStatus(result)
    }

    /**
     * The reason is joined to "shutdown" with no space between them. Callers therefore start it
     * with punctuation or a space, and the default gives "Failed to shutdown.".
     */
    fun failedToShutdown(because: String = ".") {
        val result = AndroidValleLinResultImpl(
                status = AndroidValleLinStatus.SHUTDOWN_FAILURE,
                info = "Failed to shutdown$because"
        )

        Log.w("AndroidValleLin", result.info)

        AndroidValleLinImpl.sendAndroidValleLinStatus(result)
    }

    /**
     * This and the two failure helpers log at warning level, while the success helpers log at info
     * level.
     */
    fun notifyLocationPermissionMissing() {
        val result = AndroidValleLinResultImpl(
                status = AndroidValleLinStatus.LOCATION_PERMISSION_MISSING,
                info = "The app does not have location permission, " +
                        "will not initialize. Please initialize " +
                        "again after location permission is granted."
        )

        Log.w("AndroidValleLin", "${result.info}")

        AndroidValleLinImpl.sendAndroidValleLinStatus(result)
    }

    /**
     * With the default size, the message reads "Successfully sent 0 data points.".
     */
    fun successfullySentDataPoints(size: Int = 0) {
        val result = AndroidValleLinResultImpl(
                status = AndroidValleLinStatus.DATA_SENT_SUCCESSFUL,
                info = "Successfully sent $size data points."
        )

        Log.i("AndroidValleLin", "${result.info}")

        AndroidValleLinImpl.sendAndroidValleLinStatus(result)
    }

    fun sucessfullyShutdown() {
        val result = AndroidValleLinResultImpl(
                status = AndroidValleLinStatus.SHUTDOWN_SUCCESSFUL,
                info = "Successfully shutdown."
        )

        Log.i("AndroidValleLin", result.info)

        AndroidValleLinImpl.sendAndroidValleLinStatus(result)
    }
}
