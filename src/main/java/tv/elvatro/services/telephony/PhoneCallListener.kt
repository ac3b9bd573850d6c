/*
 * Pauses the audio service when the phone starts ringing by registering for call-state changes
 * with TelephonyManager. The service is held through a weak-reference delegate, so each access may
 * find null and is then skipped. Registration and unregistration happen only when READ_PHONE_STATE
 * is granted; other call states, including returning to idle, leave playback as it is.
 */
package tv.elvatro.services.telephony

import android.Manifest
import android.content.Context
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import app.weakref.WeakReferenceDelegate
import st.lowlevel.framework.extensions.hasPermission
import tv.elvatro.services.AudioService

class PhoneCallListener(service: AudioService) : PhoneStateListener() {

    private val service by WeakReferenceDelegate(service)

    private val hasPhoneStatePermission: Boolean
        get() = service?.hasPermission(Manifest.permission.READ_PHONE_STATE)
                ?: false

    private val telephonyManager: TelephonyManager?
        get() = service?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    fun startListening() {
        if (hasPhoneStatePermission) {
            telephonyManager?.listen(this, LISTEN_CALL_STATE)
        }
    }

    fun stopListening() {
        if (hasPhoneStatePermission) {
            telephonyManager?.listen(this, LISTEN_NONE)
        }
    }

    override fun onCallStateChanged(state: Int, incomingNumber: String?) {
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            service?.pause()
        }
    }
}
