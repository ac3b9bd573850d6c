/*
 * Turns a JW Player setup object into a MediaResult. buildResult picks the first playlist entry or
 * the config itself. parseItem reads either a sources array or the item as one source. parseSource
 * resolves the file or streamer against the page URL, builds an RTMP URL with player parameters
 * when needed, and attaches a label and the first captions track. Lookups go through
 * optStringOrDefault, which also accepts arrays.
 */
package app.scrape.jw

import app.extensions.add
import app.extensions.requireNotBlank
import app.extensions.resolveUrl
import org.json.JSONArray
import org.json.JSONObject
import st.lowlevel.framework.extensions.asSequence
import st.lowlevel.framework.extensions.mapTry
import garnorix.models.MediaResult
import garnorix.models.Vimedia
import garnorix.models.Vitrack
import garnorix.models.link.UrlBuilder

/**
 * JwPlayer setup configuration.
 * It can be found via
 * jwplayer("...").setup({
 * ...
 * });
 */
class JwSetupParser(url: String, item: JSONObject) {
  private val pageUrl = url
  val config = item

  /**
   * The security token is read from a nested rtmp object when present, otherwise from the top
   * level.
   */
  private val rtmpOrConfig get() = config.optJSONObject("rtmp") ?: config

  val playlist get() = config.optJSONArray("playlist")
  val secureToken get() = rtmpOrConfig.optStringOrDefault("securetoken")

  val flashPlayer: String?
    get() {
      // optString yields an empty string when the key is missing, which sends the lookup to the
      // modes array.
      val flashPlayer = config.optString("flashplayer")
      if (flashPlayer.isNotEmpty()) return flashPlayer
      return findFlashSource()
    }

  fun findFlashSource(): String? {
    return config.optJSONArray("modes")?.asSequence<JSONObject>()?.mapTry(::getModeSource)?.firstOrNull()
  }

  fun buildResult(): MediaResult {
    val playlist = playlist
    // Only the first playlist entry is parsed, and an empty playlist array makes getJSONObject
    // throw.
    if (playlist != null) return parsePlaylistItem(playlist, 0)
    return parseItem(config)
  }

  fun parsePlaylistItem(playlist: JSONArray, index: Int): MediaResult {
    val item = playlist.getJSONObject(index)
    return parseItem(item)
  }

  fun parseItem(item: JSONObject): MediaResult {
    val result = MediaResult()
    if (item.has("sources")) {
      addSources(result, item)
    } else {
      result.addMedia(parseSource(item))
    }
    return result
  }

  fun addSources(result: MediaResult, item: JSONObject) {
    val sources = item.getJSONArray("sources")
    sources.asSequence<JSONObject>().mapTry(::parseSource).forEach(result::addMedia)
  }

  fun parseSource(item: JSONObject): Vimedia {
    // Without a streamer key, the file is taken as the media URL. With one, the streamer URL is
    // used and the file becomes the RTMP playpath.
    val isRemuxed = !item.has("streamer")
    val file = item.optStringOrDefault(if (isRemuxed) "file" else "streamer")
    file.requireNotBlank()
    val sourceUrl = file.resolveUrl(pageUrl)
    val source = if (sourceUrl.startsWith("rtmp")) buildRtmpParams(item).toString() else sourceUrl
    return Vimedia(source, pageUrl).apply {
      subtitle = item.optString("label")
      findSubtitle(item)?.let { u -> tracks.add(u, Vitrack.TrackType.SUBTITLE) }
    }
  }

  fun buildRtmpParams(item: JSONObject): UrlBuilder {
    val fileUrl = getFileUrl(item, removeExt = true)
    val flashPlayer = flashPlayer
    val streamer = getStreamer(item)
    val token = secureToken

    require(fileUrl != null || streamer != null)

    return UrlBuilder().apply {
      if (fileUrl != null) setUrl(fileUrl)
      if (streamer != null) {
        setUrl(streamer)
        putParam("playpath", fileUrl)
      }

      putParam("pageUrl", pageUrl)
      putParam("swfUrl", flashPlayer)
      putParam("token", token)

      withAppPath()
    }
  }

  fun getStreamer(item: JSONObject): String? {
    return item.optStringOrDefault("streamer")
  }

  fun getFileUrl(item: JSONObject, removeExt: Boolean): String? {
    val file = item.optStringOrDefault("file")
    file.requireNotBlank()
    val fileUrl = file.resolveUrl(pageUrl)
    return if (removeExt) fileUrl.removeSuffix(".flv") else fileUrl
  }

  fun findSubtitle(item: JSONObject): String? {
    // Tracks on the item win over tracks on the top-level config.
    val tracks = item.opt("tracks") ?: config.opt("tracks")
    return (tracks as? JSONArray)?.asSequence<JSONObject>()?.mapNotNull(::getCaptionUrl)?.firstOrNull()
  }

  fun getCaptionUrl(track: JSONObject): String? {
    val fileUrl = track.optStringOrDefault("file") ?: return null
    val kindType = track.optStringOrDefault("kind") ?: return null
    // Only tracks whose kind starts with "captions", in any case, count.
    if (!kindType.startsWith("captions", ignoreCase = true)) return null
    return fileUrl.resolveUrl(pageUrl)
  }

  fun getModeSource(mode: JSONObject): String? {
    val src = mode.optStringOrDefault("src")
    val type = mode.optStringOrDefault("type")
    return if (!src.isNullOrEmpty() && type == "flash") src.resolveUrl(pageUrl) else null
  }

  /**
   * An array gives its first element, a string gives itself, and any other value, numbers
   * included, gives the default.
   */
  private fun JSONObject.optStringOrDefault(key: String, default: String? = null): String? {
    return when (val value = opt(key)) {
      is JSONArray -> value.optString(0, default)
      is String -> value
      else -> default
    }
  }

  override fun toString(): String {
    return config.toString()
  }
}
