/*
 * Offers in-app Ixritra playback when the external preference is off and the URL is an Ixritra
 * link. The launcher opens the Ixritra screen if the helper reports Ixritra installed, and
 * otherwise shows IxritraDialog.
 */
package tv.elvatro.actions

import android.content.Context

import androidx.fragment.app.FragmentActivity

import tv.elvatro.R
import tv.elvatro.ixritra.IxritraHelper
import tv.elvatro.actions.bases.BaseAction
import tv.elvatro.activities.Henson
import tv.elvatro.models.bases.BaseMedia
import tv.elvatro.preferences.PlayerPrefs
import tv.elvatro.ixritra3.IxritraDialog

import garnorix.models.Vimedia

class IxritraPlayer : BaseAction() {

    override val iconRes = R.drawable.ic_ixritra
    override val titleRes = R.string.ixritra
    override val actionClass = IxritraLauncher::class

    override fun isAvailable(context: Context, item: BaseMedia, media: Vimedia): Boolean {
        return !PlayerPrefs.isIxritraExternal && IxritraHelper.isIxritraLink(media.url)
    }

    inner class IxritraLauncher(activity: FragmentActivity, item: BaseMedia, media: Vimedia)
        : BaseLauncher(activity, item, media) {

        /**
         * A getter, so installation is checked again on every play() call and is not fixed when
         * the launcher is built.
         */
        private val isPlayable: Boolean
            get() = IxritraHelper.isIxritraInstalled(this)

        override fun play() {
            if (isPlayable) {
                startActivity(Henson.with(this).openIxritra()
                        .media(media)
                        .station(item)
                        .build())
            } else {
                launchExternal()
            }
        }

        private fun launchExternal() {
            // activity can be null; then no dialog is shown and play() has no visible effect.
            activity?.let {
                IxritraDialog.show(it)
            }
        }
    }
}
