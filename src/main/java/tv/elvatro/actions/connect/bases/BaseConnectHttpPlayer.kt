/*
 * Plays media on a Connect device through an HTTP service that each subclass names in
 * serviceClass. HttpConnectAttempt binds the service on the io scheduler and has it cast the media
 * with a ConnectDevice. Then, on the main thread, it closes the progress dialog, swaps the media
 * for the service's server URL and runs the parent ConnectAttempt's play(). Errors from binding or
 * from castMedia both end in showError, which closes the dialog and shows a toast.
 */
package tv.elvatro.actions.connect.bases

import android.annotation.SuppressLint
import androidx.fragment.app.FragmentActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.reflect.KClass
import st.lowlevel.framework.extensions.dismissDialog
import st.lowlevel.framework.extensions.showDialog
import st.lowlevel.framework.extensions.showToast
import tv.elvatro.R
import tv.elvatro.actions.binder.ServiceBinder
import tv.elvatro.actions.connect.ConnectPlayer
import tv.elvatro.cast.connect.ConnectDevice
import tv.elvatro.cast.services.bases.BaseCastHttpService
import tv.elvatro.dialogs.TaskDialog
import tv.elvatro.models.bases.BaseMedia
import tv.elvatro.models.factories.VimediaFactory
import garnorix.models.Vimedia

abstract class BaseConnectHttpPlayer : ConnectPlayer() {

    /**
     * Narrows actionClass to HttpConnectAttempt, which puts the service step in front of
     * ConnectPlayer's direct playback.
     */
    override val actionClass: KClass<out ConnectPlayer.ConnectAttempt> = HttpConnectAttempt::class

    protected abstract val serviceClass: KClass<out BaseCastHttpService>

    inner class HttpConnectAttempt(activity: FragmentActivity, item: BaseMedia, media: Vimedia) :
        ConnectPlayer.ConnectAttempt(activity, item, media) {

        // Set by showProgress and read by dismissProgress; it stays null when activity was null,
        // which makes dismissal a no-op.
        private var progressDialog: TaskDialog? = null

        @SuppressLint("CheckResult")
        override fun play() {
            showProgress()
            ServiceBinder(this@BaseConnectHttpPlayer.serviceClass).bind(this)
                .subscribeOn(Schedulers.io())
                .doOnSuccess({ it.castMedia(media, ConnectDevice()) })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loadService(it) }, { showError() })
        }

        // region Progress

        private fun showProgress() {
            activity?.run {
                val dialog = TaskDialog.create(this, contentRes = R.string.preparing_cast)
                // With cancelling turned off, only dismissProgress can close the dialog.
                dialog.isCancelable = false
                dialog.showDialog(this)
                progressDialog = dialog
            }
        }

        private fun dismissProgress() {
            progressDialog?.run { dismissDialog() }
        }

        private fun showError() {
            dismissProgress()
            showToast(R.string.error_preparing_cast)
        }

        // endregion

        // region Services

        private fun loadService(service: BaseCastHttpService) {
            dismissProgress()
            // A null server URL closes the dialog and skips playback without any message.
            service.getServerUrl()?.let {
                // Swapping the media before super.play() makes buildMediaInfo use the service's
                // serverUrl.
                media = VimediaFactory.create(it)
                // Calling super.play() rather than play() avoids binding the service again. The
                // parent then uses this player's resolveUrl for the MIME type.
                super.play()
            }
        }

        // endregion

    }

}
