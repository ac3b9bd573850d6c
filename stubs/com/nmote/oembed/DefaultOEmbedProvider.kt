// Stand-in for the oEmbed client com.nmote.oembed (not served): a small working replacement with
// only what resolver.hosts.OEmbedResolver calls, fetching over the code's own app.web.HttpClient.
// The "oembedEndpoint" setting, when set, takes the place of every provider's endpoint.
package com.nmote.oembed

import app.web.HttpClient
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.json.JSONObject
import tv.elvatro.preferences.SharedPrefs

class ProviderEndpoint(val endpoint: String, vararg urlSchemes: String) {
    private val patterns = urlSchemes.map { Regex(it) }

    fun matches(url: String) = patterns.any { it.containsMatchIn(url) }
}

class DefaultOEmbedProvider {
    private val client by lazy { HttpClient() }

    private val endpoints = listOf(
        ProviderEndpoint("https://vimeo.com/api/oembed.json", "^https?://(www\\.|player\\.)?vimeo\\.com/"),
        ProviderEndpoint("https://www.dailymotion.com/services/oembed", "^https?://(www\\.)?dailymotion\\.com/video/", "^https?://dai\\.ly/"),
        ProviderEndpoint("https://soundcloud.com/oembed", "^https?://(www\\.|m\\.)?soundcloud\\.com/"),
        ProviderEndpoint("https://open.spotify.com/oembed", "^https?://open\\.spotify\\.com/")
    )

    fun getProviderEndpointFor(url: String): ProviderEndpoint? = endpoints.firstOrNull { it.matches(url) }

    fun resolve(url: String): OEmbed? {
        val endpoint = getProviderEndpointFor(url) ?: return null
        val base = SharedPrefs.getString("oembedEndpoint", null) ?: endpoint.endpoint
        val request = base.toHttpUrl().newBuilder()
            .addQueryParameter("url", url)
            .addQueryParameter("format", "json")
            .build()
        client.get(request.toString()).use { response ->
            if (!response.isSuccessful) return null
            val json = JSONObject(response.body?.string() ?: return null)
            fun field(name: String) = json.optString(name).takeIf { it.isNotEmpty() }
            return OEmbed(field("html"), field("url"))
        }
    }
}
