/*
 * Shows codec, bit rate and other details for each video and audio track of the media player owned
 * by the hosting activity. onCreateDialog builds the message once through buildTrackInfoText. That
 * method gets the tracks through findMediaPlayer, formats each one with the matching video or
 * audio string resource, and joins the results as HTML.
 */
package tv.elvatro.args.folder

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.afollestad.materialdialogs.MaterialDialog
import st.lowlevel.framework.extensions.fromHtml
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.misc.ITrackInfo
import tv.elvatro.activities.host.MediaPlayerHost
import tv.elvatro.common.R

class VideoInfoDialog : DialogFragment() {

    private fun findMediaPlayer(): IMediaPlayer? {
        val activity = activity
        // Only an activity that implements MediaPlayerHost can supply a player. Any other host
        // gives null, and the dialog then shows an empty message.
        return if (activity is MediaPlayerHost) activity.mediaPlayer else null
    }

    private fun getTrackInfos(): Array<ITrackInfo>? {
        return findMediaPlayer()?.trackInfo
    }

    private fun formatAudioInfo(info: ITrackInfo): String {
        val meta = info.format
        val codec = meta.getString("ijk-codec-name-ui")
        val sampleRate = meta.getString("ijk-sample-rate-ui")
        val channel = meta.getString("ijk-channel-ui")
        val bitRate = meta.getString("ijk-bit-rate-ui")
        return getString(R.string.audio_track_info, codec, sampleRate, channel, bitRate)
    }

    private fun formatVideoInfo(info: ITrackInfo): String {
        val meta = info.format
        val codec = meta.getString("ijk-codec-name-ui")
        val pixelFormat = meta.getString("ijk-pixel-format-ui")
        val resolution = meta.getString("ijk-resolution-ui")
        val frameRate = meta.getString("ijk-frame-rate-ui")
        val bitRate = meta.getString("ijk-bit-rate-ui")
        return getString(R.string.video_track_info, codec, pixelFormat, resolution, frameRate, bitRate)
    }

    private fun formatTrackInfo(info: ITrackInfo): String? {
        // Tracks of any other type return null, and mapNotNull in buildTrackInfoText drops them.
        return when (info.trackType) {
            ITrackInfo.MEDIA_TRACK_TYPE_VIDEO -> formatVideoInfo(info)
            ITrackInfo.MEDIA_TRACK_TYPE_AUDIO -> formatAudioInfo(info)
            else -> null
        }
    }

    private fun buildTrackInfoText(): CharSequence {
        // For tracks [video, subtitle, audio], this yields the video text, two HTML line breaks
        // and then the audio text, all parsed by fromHtml. With no player or no track info, the
        // result is an empty string.
        return getTrackInfos()?.mapNotNull { formatTrackInfo(it) }?.joinToString("<br /><br />")?.fromHtml() ?: ""
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = MaterialDialog(requireContext())
        dialog.message(text = buildTrackInfoText())
        return dialog.title(R.string.video_info)
    }

}
