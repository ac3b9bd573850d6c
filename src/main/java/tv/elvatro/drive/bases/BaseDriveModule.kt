/*
 * Base for Drive tasks: it owns a GoogleDrive client that calls back into this module and reports
 * progress and completion to a Listener. startWith begins sign-in, subclasses do their work in
 * onConnected, and finish or onError resets the module, cancelling any job and signing out, before
 * the listener hears the result.
 */
package tv.elvatro.drive.bases

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.google.api.services.drive.Drive
import tv.elvatro.drive.GoogleDrive

abstract class BaseDriveModule: GoogleDrive.DriveCallback {

    var listener: Listener? = null
    /**
     * Progress is posted to the main looper so that notifyProgress can be called from background
     * threads.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    protected val drive by lazy {
        GoogleDrive().apply {
            setListener(this@BaseDriveModule)
        }
    }

    protected fun notifyProgress(progress: Int, max: Int) {
        handler.post {
            listener?.onProgress(progress, max)
        }
    }

    protected fun finish(success: Boolean) {
        // The module is reset before the listener is told, so a listener that dismisses its screen
        // finds nothing still running.
        reset()
        listener?.onFinished(success)
    }

    override fun onConnected(instance: Drive) {}

    override fun onError(t: Throwable) {
        finish(false)
    }

    protected open fun shouldAttach(fragment: Fragment): Boolean {
        return true
    }

    /**
     * Sign-in starts only when not already connected and the subclass accepts this fragment.
     * False when the subclass refuses it, so the caller can end.
     */
    fun startWith(fragment: Fragment): Boolean {
        if (drive.isConnected) {
            // An existing connection counts as started without signing in again.
            return true
        }

        if (!shouldAttach(fragment)) {
            return false
        }

        drive.signIn(fragment)
        return true
    }

    protected open fun cancelJob() {}

    fun reset() {
        cancelJob()
        drive.signOut()
    }

    fun handleActivityResult(requestCode: Int, data: Intent?): Boolean {
        return drive.handleSignInResult(requestCode, data)
    }

    interface Listener {
        fun onProgress(progress: Int, max: Int)
        fun onFinished(success: Boolean)
    }

}
