package tv.elvatro.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import st.lowlevel.framework.extensions.setDataString
import tv.elvatro.extensions.hasScheme

/**
 * YouTube utilities
 */
object YoutubeUtils {

    /**
     * Checks if YouTube is installed
     */
    @JvmStatic
    fun isYoutubeInstalled(context: Context): Boolean {
        return PackageUtils.isInstalled(context, YOUTUBE_PACKAGE)
    }

    /**
     * Returns the default [Intent] to open YouTube video
     */
    @JvmStatic
    fun createYoutubeIntent(url: String): Intent = Intent(Intent.ACTION_VIEW)
            .setDataString(url)
            .setPackage(YOUTUBE_PACKAGE)

    /**
     * Checks if [url] is a YouTube video url
     */
    @JvmStatic
    fun isVideoUrlFlagged(url: String, includeShortLinks: Boolean = true): Boolean {
        // Short links count unless includeShortLinks is false.
        val uri = Uri.parse(url)
        return isVideoUri(uri, includeShortLinks)
    }

    /**
     * Returns an [Intent] to view [url]
     */
    @JvmStatic
    fun createViewIntent(url: String) = Intent(Intent.ACTION_VIEW).setDataString(url)

    /**
     * Helper method to get YouTube playlist id from [uri]
     */
    @JvmStatic
    fun getPlaylistId(uri: Uri): String? {
        // A "list" parameter is ignored unless the URI passes isPlaylist.
        if (!isPlaylist(uri)) return null

        return uri.getQueryParameter("list")
    }

    /**
     * Checks if [url] is a YouTube playlist
     */
    @JvmStatic
    fun isVideoUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        return isPlaylist(uri)
    }

    /**
     * Helper method to get YouTube video id from [uri]
     */
    @JvmStatic
    fun getVideoId(uri: Uri): String? {
        // Checked first because youtu.be links carry the id as the last path segment, e.g.
        // youtu.be/abc gives "abc", with no "v" parameter.
        if (isShortLinkUri(uri)) {
            return uri.lastPathSegment
        }

        if (isVideoUri(uri, false)) {
            // Watch URLs carry the id in "v": /watch?v=abc gives "abc".
            return uri.getQueryParameter("v")
        }

        // Null for hosts or paths that are not YouTube video URLs.
        return null
    }

    /**
     * Checks if [uri] is a YouTube playlist
     */
    @JvmStatic
    fun isPlaylist(uri: Uri): Boolean {
        // check if uri is from a YouTube host
        if (!isYoutubeHost(uri)) return false
        // Matched as a substring of the path, so any path containing it counts.
        val playlistPath = "/playlist"
        // check if url has "/playlist"
        if (uri.hasPath(playlistPath)) return true
        // A video URL with a non-empty list, e.g. /watch?v=a&list=b, also counts as a playlist.
        val playlistId = uri.getQueryParameter("list")
        // check if url is a video url with a playlist id
        return isVideoUri(uri, false) && !playlistId.isNullOrEmpty()
    }

    /**
     * Checks if [url] is from a YouTube host
     */
    @JvmStatic
    fun isWatchUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        return isYoutubeHost(uri)
    }

    /**
     * Checks if [url] has a YouTube video id
     */
    @JvmStatic
    fun isShortLink(url: String): Boolean {
        val uri = Uri.parse(url)
        return hasVideoId(uri)
    }

    /**
     * Checks if [uri] is a YouTube video short link
     */
    @JvmStatic
    fun isShortLinkUri(uri: Uri): Boolean {
        // Only the exact host "youtu.be" matches here, while isYoutubeHost also accepts subdomains
        // through getDomain.
        return uri.hasScheme("http") && uri.host == "youtu.be"
    }

    /**
     * Checks if [uri] has a video id
     */
    @JvmStatic
    fun hasVideoId(uri: Uri): Boolean {
        // An empty id counts as no id.
        return !getVideoId(uri).isNullOrEmpty()
    }

    /**
     * Checks if an [Uri] is a YouTube video url
     */
    @JvmStatic
    fun isVideoUri(uri: Uri, includeShortLinks: Boolean): Boolean {
        // hasPath also requires a YouTube host, so "/watch" on other hosts is rejected.
        return (includeShortLinks && isShortLinkUri(uri)) || uri.hasPath("/watch")
    }

    /**
     * Check if a [Uri] is from YouTube host
     */
    fun isYoutubeHost(uri: Uri): Boolean {
        // check uri is http
        if (!uri.hasScheme("http")) return false
        // check host
        return when (uri.host?.let { UrlUtils.getDomain(it) }) {
            "youtube.com", "youtu.be" -> true
            else -> false
        }
    }

    /**
     * Check if the youtube url has [path]
     */
    private fun Uri.hasPath(path: String): Boolean {
        // check if url is youtube
        if (!isYoutubeHost(this)) return false
        // check if path is not null
        val p = this.path ?: return false
        // check if path is flagged
        return p.contains(path)
    }

    /**
     * Used both for the install check and to bind the view intent to the app.
     */
    private const val YOUTUBE_PACKAGE = "com.google.android.youtube"
}
