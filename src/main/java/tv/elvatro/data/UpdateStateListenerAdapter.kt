/*
 * Adapts a Kotlin lambda to Play Core's InstallStateUpdatedListener by forwarding every state
 * update to it unchanged.
 */
package tv.elvatro.data

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener

class UpdateStateListenerAdapter(private val listener: (InstallState) -> Unit) : InstallStateUpdatedListener {
    override fun onStateUpdate(state: InstallState) {
        listener(state)
    }
}
