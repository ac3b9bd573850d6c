/*
 * Builds an Ixritra view intent for the media URL, shows IxritraDialog from launch, and is
 * available only when PlayerPrefs.isIxritraExternal is on and the URL is an Ixritra link.
 */
package tv.elvatro.actions

import android.content.Context
import android.content.Intent

import androidx.fragment.app.FragmentActivity

import tv.elvatro.ixritra.IxritraHelper
import tv.elvatro.actions.bases.BaseIntentAction
import tv.elvatro.common.R
import tv.elvatro.models.bases.BaseMedia
import tv.elvatro.preferences.PlayerPrefs
import tv.elvatro.ixritra3.IxritraDialog

import garnorix.models.Vimedia

class IxritraExternalPlayer : BaseIntentAction() {

    override val iconRes = R.drawable.ic_ixritra
    override val titleRes = R.string.ixritra

    override fun createIntent(context: Context, media: Vimedia): Intent? {
        return IxritraHelper.createViewIntent(context, media.url)
    }

    override fun launch(activity: FragmentActivity) {
        IxritraDialog.show(activity)
    }

    override fun isAvailable(context: Context, item: BaseMedia, media: Vimedia): Boolean {
        // This is IxritraPlayer.isAvailable with the preference test negated, so for an Ixritra
        // link exactly one of the two actions is available.
        return PlayerPrefs.isIxritraExternal && IxritraHelper.isIxritraLink(media.url)
    }
}
