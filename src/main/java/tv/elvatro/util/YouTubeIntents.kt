/*
 * Turns YouTube URLs into YouTubeStandalonePlayer intents. createIntentForUri sends playlist URIs
 * to createVideoIntent, which builds a playlist intent, and sends other URIs to
 * createPlaylistIntent, which builds a single-video intent. Both return null when the extracted id
 * is missing or empty.
 */
package tv.elvatro.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.android.youtube.player.YouTubeApiServiceUtil
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubeStandalonePlayer

object YouTubeIntents {

    /**
     * The start position within a playlist, for example 3 for index=3; a missing or non-numeric
     * value gives 0.
     */
    private val Uri.index
        get() = getQueryParameter("index")?.toIntOrNull() ?: 0

    @JvmStatic
    fun createVideoIntent(activity: Activity, uri: Uri): Intent? {
        val videoId = YoutubeUtils.getPlaylistId(uri)?.takeIf { it.isNotEmpty() }
        // Arguments after the id: start index from the URI, start time 0 ms, autoplay on, lightbox
        // mode off.
        return if (videoId != null) YouTubeStandalonePlayer.createPlaylistIntent(activity, "YOUR_YOUTUBE_API_KEY", videoId, uri.index, 0, true, false)
        else null
    }

    @JvmStatic
    fun createPlaylistIntent(activity: Activity, uri: Uri): Intent? {
        val videoId = YoutubeUtils.getVideoId(uri)?.takeIf { it.isNotEmpty() }
        // Plays one video from the beginning with autoplay on and lightbox mode off.
        return if (videoId != null) YouTubeStandalonePlayer.createVideoIntent(activity, "YOUR_YOUTUBE_API_KEY", videoId, 0, true, false)
        else null
    }

    @JvmStatic
    fun createIntentForUrl(activity: Activity, url: String): Intent? {
        val uri = Uri.parse(url)
        return createIntentForUri(activity, uri)
    }

    @JvmStatic
    fun createIntentForUri(activity: Activity, uri: Uri): Intent? {
        // A URI that YoutubeUtils does not report as a playlist is treated as a single video.
        return if (YoutubeUtils.isPlaylist(uri)) createVideoIntent(activity, uri)
        else createPlaylistIntent(activity, uri)
    }

    @JvmStatic
    fun isPlayerAvailable(context: Context): Boolean {
        // True only when the YouTube API service reports SUCCESS.
        return YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(context) == YouTubeInitializationResult.SUCCESS
    }
}
