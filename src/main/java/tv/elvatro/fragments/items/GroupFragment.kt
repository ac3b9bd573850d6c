/*
 * Shows the items of one Group and adds an info menu item for it. The group comes from
 * newInstance, and onCreate asks GroupViewModel to load it, then copies each value the view model
 * publishes into list. onSetupList invalidates the menu so onPrepareOptionsMenu can show the info
 * item only when the list has info.
 */
package tv.elvatro.fragments.items

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.os.Bundle
import androidx.fragment.app.viewModels
import ol.FragmentDialogs
import ol.ToastUtils
import tv.elvatro.R
import tv.elvatro.dialogs.list.InformationDialog
import tv.elvatro.fragments.items.bases.BaseItemsListFragment
import tv.elvatro.models.Group
import tv.elvatro.viewmodels.items.GroupViewModel

class GroupFragment : BaseItemsListFragment<Group>() {

    /**
     * Scoped to this fragment, so it survives configuration changes, while the plain group field
     * below does not.
     */
    val viewModel by viewModels<GroupViewModel>()

    /**
     * Set only by newInstance, so a fragment rebuilt by the system starts with this as null.
     */
    var group: Group? = null

    companion object {

        fun newInstance(group: Group) = GroupFragment().apply {
            this.group = group
        }
    }

    private fun load() {
        // The view model's value wins over the field, so after recreation the loaded group is
        // reused. An error shows only when both are null.
        val group = viewModel.list.value ?: group
        if (group != null) {
            viewModel.load(group)
        } else {
            ToastUtils.showError(this)
        }

    }

    private fun showInformation() {
        val list = list
        InformationDialog.newInstance(list)?.let { dialog ->
            FragmentDialogs.show(dialog, this)
        }
    }

    /* ---------------------------------------------------------------------------------------------
     * LIFECYCLE
     * ---------------------------------------------------------------------------------------------
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        load()
        // LiveData delivers its latest value once the observer starts, so a result that is ready
        // before this line still reaches list.
        viewModel.list.observe(this) { this.list = it }
    }

    /* ---------------------------------------------------------------------------------------------
     * OPTION MENU
     * ---------------------------------------------------------------------------------------------
     */

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.fragment_group, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.itemInfo -> {
                showInformation()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menu.findItem(R.id.itemInfo)?.apply {
            // A null list counts as having no info, so the item stays hidden until a group is set.
            isVisible = list?.hasInfo() == true
        }
    }

    /* ---------------------------------------------------------------------------------------------
     * OVERRIDE
     * ---------------------------------------------------------------------------------------------
     */

    override fun onSetupList(group: Group) {
        super.onSetupList(group)
        // Makes the system call onPrepareOptionsMenu again, so the info item follows the new
        // group.
        activity?.invalidateOptionsMenu()
    }
}
