/*
 * Requests the permissions listed in a string array resource and suspends until the answer
 * arrives. A lifecycle observer registers the result launcher in onCreate, and in onDestroy it
 * closes the channel and drops the launcher. The manager must therefore be built before the
 * activity reaches CREATED. requestPermissions launches the request, then waits on the channel
 * that the launcher callback fills.
 */
package tv.elvatro.permissions

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.trySendBlocking
import tv.elvatro.common.R
import tv.elvatro.extensions.registerPermissionsLauncher
import utils.isGranted

class PermissionManager(private val activity: ComponentActivity) {

    private var launcher: ActivityResultLauncher<Array<String>>? = null

    // Delivers the launcher's results to the suspended requestPermissions call
    private val stateFlow = Channel<Map<String, Boolean>>(Channel.UNLIMITED)

    private val lifecycleObserver = object : DefaultLifecycleObserver {

        override fun onCreate(owner: LifecycleOwner) {
            launcher = activity.registerPermissionsLauncher { stateFlow.trySendBlocking(it) }
        }

        override fun onDestroy(owner: LifecycleOwner) {
            stateFlow.close()
            launcher = null
        }
    }

    init {
        // The launcher is registered from the observer's onCreate, so construction is only
        // accepted while the activity is still below CREATED.
        require(!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            "Permission manager must be instantiated in onCreate"
        }
        activity.lifecycle.addObserver(lifecycleObserver)
    }

    val permissions
        get() = activity.resources.getStringArray(R.array.permissions)

    val missingPermissions
        get() = permissions.filterNot { isGranted(activity, it) }.toTypedArray()


    fun hasAllPermissions() = missingPermissions.isEmpty()


    /**
     * Returns an empty map in three cases: every permission is already granted, no launcher
     * exists, or the channel has been closed. Coroutine cancellation is rethrown rather than
     * swallowed.
     */
    suspend fun requestPermissions(): Map<String, Boolean> {
        return try {
            require(!hasAllPermissions())
            val launcher = requireNotNull(launcher)
            val permissions = permissions
            launcher.launch(permissions)
            stateFlow.receive()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            mapOf()
        }
    }
}
