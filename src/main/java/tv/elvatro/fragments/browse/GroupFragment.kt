/*
 * Shows one Group's wiselist with a header item placed first, and opens the group's info text in a
 * dialog when the info button is clicked. newInstance stores the group through setWiselist, and
 * onCreate leaves the screen when no group is present.
 */
package tv.elvatro.fragments.browse

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import st.lowlevel.framework.extensions.popBackStack
import st.lowlevel.framework.extensions.showDialog
import tv.elvatro.R
import tv.elvatro.adapteritems.GroupHeaderItem
import tv.elvatro.args.content.TextDialog
import tv.elvatro.extensions.addClickHook
import tv.elvatro.fragments.list.purchase.WiselistFragment
import tv.elvatro.models.Group

class GroupFragment : WiselistFragment<Group>() {

    companion object {
        fun newInstance(group: Group) = GroupFragment().apply {
            setWiselist(group)
        }

    }

    fun showInformation() {
        // Does nothing when the group has no info or when newInstance yields null.
        getWiselist()?.info?.let {
            TextDialog.newInstance(it)?.showDialog(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (!hasWiselist()) {
            // Returning here also skips registering the info click hook.
            popBackStack()
            return
        }

        adapter?.addClickHook(R.id.buttonInfo) { _, _, _, _ ->
            showInformation()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_group, container, false)

    override fun buildItems(
        group: Group,
        isGridMode: Boolean
    ): MutableList<com.mikepenz.fastadapter.items.AbstractItem<*>> {
        val items = super.buildItems(group, isGridMode)
        // Index 0 puts the header first; for example, items [a, b] become [header, a, b].
        items.add(0, GroupHeaderItem(group))
        return items
    }
}
