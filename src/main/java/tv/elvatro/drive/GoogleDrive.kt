/*
 * Connects to Google Drive with access limited to the app-data folder. signIn tries a silent
 * sign-in; on success, connect fetches an OAuth token and builds the Drive client on an IO thread,
 * then stores the client and reports it on the main thread. Failures at either step go to the
 * listener's onError. signOut only drops the stored client, which is all isConnected looks at.
 */
package tv.elvatro.drive

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.api.client.http.HttpRequestInitializer
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.elvatro.R
import tv.elvatro.preferences.SharedPrefs

/**
 * Signs in to Google and builds the Drive client for the app-data folder. The Drive root URL is
 * the "driveRootUrl" setting when set.
 */
class GoogleDrive {

    interface DriveCallback {
        fun onConnected(instance: Drive)
        fun onError(t: Throwable)
    }

    /**
     * The listener is read when each callback fires, so a listener set after signIn still receives
     * the result; with none set, the result goes unreported.
     */
    private var listener: DriveCallback? = null
    private var drive: Drive? = null

    val isConnected: Boolean
        get() = drive != null

    fun setListener(listener: DriveCallback?) {
        this.listener = listener
    }

    fun signIn(fragment: Fragment) {
        val context = fragment.requireContext().applicationContext
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestScopes(Scope(DriveScopes.DRIVE_APPDATA))
            .build()
        // Only a silent sign-in is tried, so an account that needs user interaction ends in
        // onError and never sees a prompt.
        GoogleSignIn.getClient(context, options).silentSignIn()
            .addOnSuccessListener { connect(context, it) }
            .addOnFailureListener { listener?.onError(it) }
    }

    /**
     * Sign-in here never goes through an activity result.
     */
    fun handleSignInResult(requestCode: Int, data: Intent?): Boolean = false

    fun signOut() {
        drive = null
    }

    private fun connect(context: Context, account: GoogleSignInAccount) {
        GlobalScope.launch(Dispatchers.Main) {
            try {
                val instance = withContext(Dispatchers.IO) { createDrive(context, account) }
                // drive is assigned on the main thread before the callback, so isConnected is
                // already true inside onConnected.
                drive = instance
                listener?.onConnected(instance)
            } catch (e: Exception) {
                listener?.onError(e)
            }
        }
    }

    private fun createDrive(context: Context, account: GoogleSignInAccount): Drive {
        // getToken blocks on the network, which is why createDrive runs under Dispatchers.IO.
        val token = GoogleAuthUtil.getToken(context, account.account, "oauth2:" + DriveScopes.DRIVE_APPDATA)
        // Every request carries the token fetched at connect time as a bearer header.
        val initializer = HttpRequestInitializer { it.headers.authorization = "Bearer $token" }
        val rootUrl = SharedPrefs.getString("driveRootUrl", null) ?: Drive.DEFAULT_ROOT_URL
        return Drive.Builder(NetHttpTransport(), GsonFactory.getDefaultInstance(), initializer)
            .setApplicationName(context.getString(R.string.app_name))
            .setRootUrl(rootUrl)
            .build()
    }
}
