/*
 * Entry points for playing a media. getActions asks ActionFilter for the available actions in
 * registry order. openMedia runs the first of them without asking. open shows a toast when there
 * are none, runs the only one directly, or opens ActionsDialog so the user can choose.
 */
package tv.elvatro.actions.filter

import android.content.Context
import androidx.fragment.app.FragmentActivity
import st.lowlevel.framework.extensions.show
import st.lowlevel.framework.extensions.showToast
import tv.elvatro.common.R
import tv.elvatro.dialogs.ActionsDialog
import tv.elvatro.models.Media
import tv.elvatro.models.bases.BaseMedia
import garnorix.models.Vimedia

object MediaActions {

    fun getActions(context: Context, item: BaseMedia, media: Vimedia) = ActionFilter.filter(context, item, media)

    /**
     * Plays the media with the default action: the first one that applies.
     */
    fun openMedia(activity: FragmentActivity, item: BaseMedia, media: Vimedia): Boolean {
        val action = getActions(activity, item, media).firstOrNull()
        if (action == null) {
            activity.showToast(R.string.no_action_available)
            return false
        }
        // performAction in BaseAction always returns true, so false from this method means only
        // that no action applied.
        return action.performAction(activity, item, media)
    }

    /**
     * Lets the user pick the action ("play with"); a single choice runs at once.
     */
    fun open(activity: FragmentActivity, item: BaseMedia, media: Vimedia) {
        val actions = getActions(activity, item, media)
        when (actions.size) {
            0 -> activity.showToast(R.string.no_action_available)
            1 -> actions.first().performAction(activity, item, media)
            else -> ActionsDialog.newInstance(item, media).show(activity)
        }
    }

    /**
     * A Media serves both as the item and, through toVimedia, as the playable media.
     */
    fun open(activity: FragmentActivity, media: Media) = open(activity, media, media.toVimedia())

    /**
     * filter is another name for open, so it can start playback without showing a dialog.
     */
    fun filter(activity: FragmentActivity, media: Media) = open(activity, media)
}
