/*
 * Holds one observable IPlaylist value for subclasses and reports whether it is set.
 */
package tv.elvatro.viewmodels.items.bases

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import tv.elvatro.models.interfaces.IPlaylist

abstract class BaseListViewModel<T: IPlaylist> : ViewModel()
{
    val list = MutableLiveData<T>()

    /**
     * Evaluated on every access rather than cached.
     */
    val hasList get() = list.value != null
}
