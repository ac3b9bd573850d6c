/*
 * Adds an observable loading flag, starting false, to the media web base.
 */
package tv.elvatro.viewmodels.web

import androidx.lifecycle.MutableLiveData
import tv.elvatro.viewmodels.web.bases.BaseMediaWebViewModel

open class WebViewModel : BaseMediaWebViewModel() {

    val isLoading = MutableLiveData(false)
}
