/*
 * Casts media to a Chromecast through an HTTP service that each subclass names in serviceClass.
 * CastAttempt binds that service on the io scheduler and hands it the media and a
 * ChromecastDevice. Back on the main thread it reads the service's server URL, swaps it in as the
 * media and lets the parent attempt play it. A blocking progress dialog stays up for the whole
 * bind-and-prepare step and is closed on both success and failure.
 */
package tv.elvatro.actions.chromecast.bases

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
import tv.elvatro.actions.chromecast.CastPlayer
import tv.elvatro.cast.chromecast.ChromecastDevice
import tv.elvatro.cast.services.bases.BaseCastHttpService
import tv.elvatro.dialogs.TaskDialog
import tv.elvatro.models.bases.BaseMedia
import tv.elvatro.models.factories.VimediaFactory
import garnorix.models.Vimedia

abstract class BaseCastHttpPlayer : CastPlayer() {

    /**
     * actionClass names CastAttempt, the attempt type that puts the service step ahead of the
     * parent's play().
     */
    override val actionClass: KClass<out CastPlayer.Attempt> = CastAttempt::class

    protected abstract val serviceClass: KClass<out BaseCastHttpService>

    open inner class CastAttempt(activity: FragmentActivity, item: BaseMedia, media: Vimedia) :
        CastPlayer.Attempt(activity, item, media) {

        // Set by showProgress and read by dismissProgress; it stays null when there was no
        // activity to show the dialog in, and then dismissing does nothing.
        private var progressDialog: TaskDialog? = null

        @SuppressLint("CheckResult")
        override fun play() {
            // The dialog goes up before subscribing. Any failure, including an exception thrown by
            // castMedia inside doOnSuccess, reaches showError and closes it again.
            showProgress()
            // castMedia runs before the switch to the main thread; loadService and showError run
            // after it because they touch the dialog and show a toast.
            ServiceBinder(this@BaseCastHttpPlayer.serviceClass).bind(this)
                .subscribeOn(Schedulers.io())
                .doOnSuccess({ it.castMedia(media, ChromecastDevice()) })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loadService(it) }, { showError() })
        }

        // region Progress

        private fun showProgress() {
            activity?.run {
                val dialog = TaskDialog.create(this, contentRes = R.string.preparing_cast)
                // Because the dialog can't be cancelled, the user can't back out of it, and only
                // dismissProgress closes it.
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
            // If the service has no server URL, the dialog closes and nothing plays, with no error
            // toast.
            service.getServerUrl()?.let {
                // The media is replaced by the service's serverUrl before super.play(), so the
                // device receives that address instead of the original one.
                media = VimediaFactory.create(it)
                // super.play() runs the parent attempt's playback rather than this override, so
                // the service is not bound a second time.
                super.play()
            }
        }

        // endregion

    }

}
