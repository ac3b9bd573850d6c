/*
 * Lazily supplies a ViewModelProvider.Factory, taking the default factory from whatever the
 * provider function returns and otherwise the fragment's own.
 */
package tv.elvatro.fragments.player

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactoryProvider(
    private val provider: () -> Any,
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Because the cast is safe, a result that does not implement
        // HasDefaultViewModelProviderFactory falls back to the fragment's factory.
        return (provider() as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
