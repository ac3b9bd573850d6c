/*
 * Looks up the ViewModelStore from the provider's result on each call.
 */
package tv.elvatro.fragments.player

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProvider(private val provider: () -> Any) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // A hard cast: a non-ViewModelStoreOwner result throws ClassCastException.
        return (provider() as ViewModelStoreOwner).viewModelStore
    }
}
