/*
 * Runs an import in a dialog. When the view model publishes a result, the dialog calls the
 * subclass hook, posts the result as a fragment result under requestKey, and then dismisses
 * itself. The caller must register through setResultListener with the same key to receive it. A
 * successful result is passed on only after its playlists' groups and stations have been emptied.
 */
package tv.elvatro.tasks.bases

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import tv.elvatro.extensions.setFragmentResultListenerCompat
import tv.elvatro.models.Playlist
import tv.elvatro.models.Playlists
import tv.elvatro.tasks.models.ImportResult
import tv.elvatro.viewmodels.tasks.bases.BaseImportViewModel

abstract class BaseImportDialogTask<VM : BaseImportViewModel<*>>(private val requestKey: String) :
    DialogFragment() {
    protected abstract val viewModel: VM

    companion object {
        /**
         * Bundle key used both when posting the result and when reading it back in the listeners
         * below.
         */
        const val RESULT_KEY = "result"

        @JvmStatic
        fun setResultListener(
            fragment: Fragment,
            key: String,
            listener: (result: ImportResult) -> Unit
        ) {
            // If the bundle has no ImportResult under RESULT_KEY, nothing happens and the listener
            // is not called.
            fragment.setFragmentResultListener(key) { _, bundle ->
                bundle.getParcelable<ImportResult>(RESULT_KEY)?.let(listener)
            }
        }

        @JvmStatic
        fun setResultListener(
            activity: FragmentActivity,
            key: String,
            listener: (result: ImportResult) -> Unit
        ) {
            activity.setFragmentResultListenerCompat(key) { _, bundle ->
                bundle.getParcelable<ImportResult>(RESULT_KEY)?.let(listener)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observing with the dialog as owner delivers results only while it is started, and stops
        // when it is destroyed.
        viewModel.result.observe(this) { onResult(it) }
    }

    @JvmSynthetic
    internal fun onResult(result: ImportResult) {
        when (result) {
            is ImportResult.Error -> {
                onError()
            }
            is ImportResult.Success -> {
                onSuccess(result.playlists)
                // Clearing runs after onSuccess, so a subclass still sees the full groups and
                // stations there. Listeners get playlists whose groups and stations are empty.
                result.playlists.forEach { it.trim() }
            }
        }

        setFragmentResult(requestKey, bundleOf(RESULT_KEY to result))
        // Allows the dismissal even if the dialog's state has already been saved.
        dismissAllowingStateLoss()
    }

    private fun Playlist.trim() {
        groups.clear()
        stations.clear()
    }

    protected open fun onSuccess(playlists: Playlists) {
    }

    protected open fun onError() {
    }
}
