/*
 * Holds the group a list screen shows, and assigns it only when it is not equal to the current
 * value, so equal groups do not notify observers again.
 */
package tv.elvatro.viewmodels.items

import tv.elvatro.models.Group
import tv.elvatro.viewmodels.items.bases.BaseListViewModel

class GroupViewModel : BaseListViewModel<Group>() {
    fun load(group: Group) {
        if (list.value != group) list.value = group
    }
}
