/*
 * Lists a player's audio tracks by language, codec and sample rate, and reports the chosen one to
 * a listener. create stores the full track list and the listener, then shows the dialog.
 * onCreateDialog builds its rows from the audio-only filter, and selectTrackAt maps the chosen row
 * back to that track's position in the full list before calling the listener.
 */
package tv.elvatro.args.folder

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import st.lowlevel.framework.extensions.show
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.misc.ITrackInfo
import tv.elvatro.common.R

class TrackSelectDialog : DialogFragment() {

    /**
     * Lazy so that the string is looked up only when a track has no language, by which time the
     * dialog is being built and the fragment has a context.
     */
    private val unknownText by lazy {
        getString(R.string.exo_track_unknown)
    }

    private var tracks: List<ITrackInfo>? = null
    private var trackSelectedListener: ((ITrackInfo, Int) -> Unit)? = null

    private val audioTracks
        get() = tracks?.filter { it.trackType == ITrackInfo.MEDIA_TRACK_TYPE_AUDIO }

    private val audioTrackNames
        get() = audioTracks?.map { formatTrackName(it) } ?: emptyList()

    private fun selectTrackAt(index: Int) {
        val trackSelectedListener = trackSelectedListener ?: return
        val trackInfo = audioTracks?.getOrNull(index) ?: return
        // The row index counts audio tracks only, so it is mapped back to the full list: for
        // tracks [video, audio, audio], row 1 is the second audio track, and trackIndex is 2.
        val trackIndex = tracks?.indexOf(trackInfo) ?: -1

        if (trackIndex >= 0) {
            trackSelectedListener(trackInfo, trackIndex)
        }
    }

    @SuppressLint("DefaultLocale")
    private fun formatTrackName(trackInfo: ITrackInfo): String {
        val metaData = trackInfo.format
        // A null language falls back to the unknown-track text. Otherwise, language "en" with
        // codec "aac" and sample-rate text s gives "EN (AAC, s)".
        val language = trackInfo.language?.uppercase() ?: unknownText
        val codec = metaData.getString("ijk-codec-name-ui").uppercase()
        val sampleRate = metaData.getString("ijk-sample-rate-ui")

        return "$language ($codec, $sampleRate)"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = MaterialDialog(requireContext())
        dialog.listItems(items = audioTrackNames, selection = { _, index, _ ->
            selectTrackAt(index)
        })
        return dialog.title(R.string.select_track)
    }

    fun setTrackSelectedListener(listener: (ITrackInfo, Int) -> Unit) {
        trackSelectedListener = listener
    }

    fun setTracks(tracks: List<ITrackInfo>) {
        this.tracks = tracks
    }

    //Statics

    companion object {

        fun createFromPlayer(
            activity: FragmentActivity,
            player: IMediaPlayer,
            listener: (ITrackInfo, Int) -> Unit
        ): TrackSelectDialog? {
            // Returns null and shows nothing when the player reports no track info.
            return player.trackInfo?.let { create(activity, it, listener) }
        }

        fun create(
            activity: FragmentActivity,
            tracks: Array<ITrackInfo>,
            listener: (ITrackInfo, Int) -> Unit
        ): TrackSelectDialog {
            val f = TrackSelectDialog()
            f.setTrackSelectedListener(listener)
            f.setTracks(tracks.asList())
            f.show(activity)
            return f
        }

    }

}
