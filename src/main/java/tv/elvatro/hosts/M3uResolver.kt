package tv.elvatro.hosts

import app.base.BaseMediaFinder
import tv.elvatro.models.factories.VimediaFactory
import tv.elvatro.playlist.M3uParser
import tv.elvatro.playlist.RequestConfig
import tv.elvatro.util.UrlUtils
import garnorix.models.MediaResult
import garnorix.models.Vimedia

class M3uResolver : BaseMediaFinder() {

    companion object {

        @JvmStatic
        fun canParse(url: String): Boolean {
            // URLs ending with "#.m3u" are accepted whatever their extension.
            if (url.endsWith("#.m3u")) {
                return true
            }
            return UrlUtils.getUrlExtension(url).equals("m3u", ignoreCase = true)
        }
    }

    override fun fetchMedia(url: String, language: String?): MediaResult {
        val response = client.get(url)
        // A null parse result gives an empty result rather than an error.
        val medias = M3uParser.parse(response, true).getEntries(null)
            ?.mapNotNull { entryToVimedia(it) } ?: emptyList()
        return MediaResult(medias)
    }

    private fun entryToVimedia(request: RequestConfig): Vimedia? {
        // The playable link comes from fallbackUrl and the label from name; entries with a null or
        // empty fallbackUrl are skipped.
        var url = request.fallbackUrl?.takeIf { it.isNotEmpty() } ?: return null
        // Falls back to the last path segment when the entry has no name
        var name = request.name?.takeIf { it.isNotEmpty() } ?: url.substringAfterLast('/')
        return VimediaFactory.create(url).apply {
            subtitle = name
        }
    }
}
