/*
 * Adds a list setter that fills the adapter from a playlist and updates the title and menu
 * whenever a different playlist is assigned.
 */
package tv.elvatro.fragments.items.bases

import androidx.appcompat.app.AppCompatActivity

import factories.ItemsFactory

import kotlin.collections.s_2

import s7.b_2

import tv.elvatro.models.interfaces.IPlaylist

abstract class BaseItemsListFragment<T : IPlaylist> : BaseItemsFilterFragment<T>() {

    override var list: T? = null
        set(value) {
            // Null and the very same instance are ignored, so reassigning the current playlist
            // does not rebuild the items; the check is by reference, so a distinct but equal
            // playlist still triggers a rebuild.
            if (value != null && value !== field) {
                field = value
                onSetupList(value)
            }
        }


    /**
     * Overridable functions
     */
    open protected fun createItems(list: T): List<b_2<*>> =
            s_2.S0(ItemsFactory.create(list))


    /**
     * Methods
     */
    protected open fun onSetupList(list: T) {
        // Get item adapter
        val itemAdapter = itemAdapter ?: return

        // Set items
        itemAdapter.x(createItems(list))
        showContent(true)

        // Update ActionBar title
        (activity as? AppCompatActivity)?.supportActionBar?.title = list.displayName
        // Rebuilds the options menu so that it reflects the newly set list.
        activity?.invalidateOptionsMenu()
    }

}
