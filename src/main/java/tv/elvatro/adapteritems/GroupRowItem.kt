package tv.elvatro.adapteritems

import tv.elvatro.R
import tv.elvatro.glide.transform.RoundedCornersTransform
import tv.elvatro.models.Group

/**
 * Row variant of GroupItem with its own layout and image corners rounded on the left only.
 */
class GroupRowItem(group: Group) : GroupItem(group) {

    override val layoutRes: Int
        get() = R.layout.item_group_row

    /**
     * A distinct type keeps recycled holders of the two group layouts apart.
     */
    override val type: Int
        get() = R.id.itemGroupRow

    override val gravity: RoundedCornersTransform.CornerType
        get() = RoundedCornersTransform.CornerType.LEFT

}
