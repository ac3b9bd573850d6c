/*
 * Shows a dialog titled with a loading message while the view model fetches the station's media
 * list, then hands any non-empty result to the list dialog or shows a failure toast. Either way
 * the fragment dismisses itself. onCreate wires the observer and then starts loading, so the
 * fragment's lifecycle bounds the whole request. A station that fails validation is dismissed at
 * once and nothing is requested.
 */
package tv.elvatro.loaders.stations

import android.app.Dialog
import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.afollestad.materialdialogs.bottomsheets.b_2
import f.f_2
import filters.SourceFilter
import fragmentargs.argument
import toasts.shortToast
import tv.elvatro.common.R
import tv.elvatro.dialogs.VimediaListDialog
import tv.elvatro.extensions.title
import tv.elvatro.models.Station
import tv.elvatro.viewmodels.loaders.StationMediaViewModel
import garnorix.models.VimediaList

class StationMediaDialogLoader : DialogFragment() {

    private val viewModel by viewModels<StationMediaViewModel>()

    var station by argument<Station>()

    // Modal dialog on TV devices, bottom sheet everywhere else
    private val behavior: f.a_2
        get() {
            // When the fragment has no context, both safe casts yield null, the mode check is
            // false, and the non-TV branch is used. The getter re-runs on each access.
            val uiModeManager = context?.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
            return if (uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
                f_2
            } else {
                b_2(f.b_2.WRAP_CONTENT)
            }
        }

    private fun isValid(station: Station): Boolean {
        // An empty URL is rejected before the source filter is consulted.
        if (station.url.isEmpty()) {
            return false
        }

        return !SourceFilter.isBlocked(station)
    }

    private fun launch(mediaList: VimediaList?) {
        val activity = activity ?: return

        // A null list and an empty list are treated alike: the user sees the toast and no list
        // dialog opens.
        if (mediaList.isNullOrEmpty()) {
            activity.shortToast(R.string.video_load_failed)
            return
        }

        VimediaListDialog.show(activity, station, mediaList)
    }

    private fun load() {
        // On the invalid path the view model is never asked to load, so onMediaList never fires
        // and the dismissal here is the only exit.
        if (isValid(station)) {
            viewModel.load(station)
        } else {
            dismissAllowingStateLoss()
        }
    }

    /**
     * The list dialog is opened on the activity rather than on this fragment, so it outlives the
     * dismissal that follows.
     */
    internal fun onMediaList(mediaList: VimediaList?) {
        launch(mediaList)
        dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is registered before load() so that a result published by the view model is
        // delivered here.
        viewModel.mediaList.observe(this, ::onMediaList)
        load()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return f.c(requireContext(), behavior).title(R.string.loading_video)
    }

    companion object {

        fun newInstance(station: Station): StationMediaDialogLoader {
            val fragment = StationMediaDialogLoader()
            fragment.station = station
            return fragment
        }

    }

}
