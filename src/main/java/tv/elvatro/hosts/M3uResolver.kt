package tv.elvatro.hosts

import app.base.BaseMediaFinder
import tv.elvatro.models.factories.toVimedia
import tv.elvatro.playlist.M3uParser
import tv.elvatro.playlist.RequestConfig
import tv.elvatro.util.getUrlExtension
import garnorix.models.MediaResult
import garnorix.models.Vimedia

class M3uResolver : BaseMediaFinder() {

    companion object {

        @JvmStatic
        fun canParse(url: String): Boolean {
            // URLs starting with "#.m3u" are accepted whatever their extension.
            if (url.startsWith("#.m3u")) {
                return true
            }
            return url.getUrlExtension().equals("m3u", ignoreCase = true)
        }
    }

    override fun fetchMedia(url: String, language: String?): MediaResult {
        val response = client.fetch(url)
        // A null parse result gives an empty result rather than an error.
        val medias = M3uParser.forResponse(response, true).parse(null)
            ?.mapNotNull { entryToVimedia(it) } ?: emptyList()
        return MediaResult(medias)
    }

    private fun entryToVimedia(request: RequestConfig): Vimedia? {
        // The playable link comes from fallbackUrl and the label from url; entries with a null or
        // empty fallbackUrl are skipped.
        var url = request.fallbackUrl?.takeIf { it.isNotEmpty() } ?: return null
        // Falls back to the last path segment when the entry has no name
        var name = request.url?.takeIf { it.isNotEmpty() } ?: url.substringAfterLast('/')
        return url.toVimedia().apply {
            subtitle = name
        }
    }
}
