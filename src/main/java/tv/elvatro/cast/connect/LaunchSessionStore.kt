/*
 * Persists one LaunchSession as JSON under a single preferences key, so it outlives the process;
 * each save overwrites the previous one. Both directions swallow exceptions: reading yields null
 * when the key is missing or unparseable, and saving reports failure as false.
 */
package tv.elvatro.cast.connect

import com.connectsdk.service.sessions.LaunchSession
import org.json.JSONException
import st.lowlevel.framework.extensions.getJsonObject
import st.lowlevel.framework.extensions.putJsonObject
import tv.elvatro.preferences.SharedPrefs

internal object LaunchSessionStore {
    @Throws(JSONException::class)
    private fun readSession(): LaunchSession? {
        // When no object is stored, the safe call yields null without parsing.
        return SharedPrefs.preferences.getJsonObject("castLaunchSession")?.let {
            LaunchSession.launchSessionFromJSONObject(it)
        }
    }

    val session: LaunchSession?
        get() = try {
            readSession()
        } catch (e: Exception) {
            null
        }

    private fun writeSession(launchSession: LaunchSession) {
        SharedPrefs.transact {
            it.putJsonObject("castLaunchSession", launchSession.toJSONObject())
        }
    }

    fun saveSession(session: LaunchSession): Boolean {
        // Returns false only when writing threw.
        return try {
            writeSession(session)
            true
        } catch (e: Exception) {
            false
        }
    }
}
