/*
 * Sets the User-Agent header on a header map or on a media's headers. A null viewer flag only
 * fills the header with the device agent when it is absent; true overwrites it with the agent from
 * UserAgents, and false overwrites it with the device agent.
 */
package tv.elvatro.media

import st.lowlevel.framework.extensions.putIfAbsent
import tv.elvatro.extensions.deviceUserAgent
import tv.elvatro.useragent.UserAgents
import garnorix.models.Vimedia

object UserAgentHelper {
    @JvmStatic
    fun setUserAgent(headers: MutableMap<String, String>, viewer: Boolean?) {
        if (viewer == null) {
            headers.putIfAbsent("User-Agent", deviceUserAgent, false)
            return
        }
        headers["User-Agent"] = getUserAgent(viewer)
    }

    @JvmStatic
    fun setUserAgent(media: Vimedia, viewer: Boolean?) {
        media.headers.setUserAgent(viewer)
    }

    private fun getUserAgent(viewer: Boolean?) = if (viewer == true) UserAgents.getUserAgent() else deviceUserAgent

    @JvmStatic
    fun getUserAgent(headers: Map<String, String>?) = headers?.get("User-Agent")

    @JvmStatic
    @JvmName("setUserAgentIfPresent")
    fun MutableMap<String, String>?.setUserAgent(viewer: Boolean?) {
        if (this != null) setUserAgent(this, viewer)
    }
}
