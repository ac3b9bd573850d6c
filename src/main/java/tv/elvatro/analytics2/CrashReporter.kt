package tv.elvatro.analytics2

import android.app.Application
import android.util.Log

/**
 * Writes uncaught exceptions to the log before the previous handler ends the process.
 */
object CrashReporter {

    fun init(app: Application) {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            Log.e("CrashReporter", "Uncaught exception in ${app.packageName}", error)
            previous?.uncaughtException(thread, error)
        }
    }
}
