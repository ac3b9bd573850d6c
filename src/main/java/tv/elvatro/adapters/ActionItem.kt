/*
 * Wraps a BaseAction as a FastAdapter list row: binding shows the action's icon and name, and
 * performAction forwards a click with the chosen media straight to the wrapped action and returns
 * its result unchanged.
 */
package tv.elvatro.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.items.AbstractItem
import tv.elvatro.actions.bases.BaseAction
import tv.elvatro.common.R
import tv.elvatro.models.bases.BaseMedia
import garnorix.models.Vimedia

class ActionItem(
    private val action: BaseAction
) : AbstractItem<ActionItem.ActionHolder>() {

    override val layoutRes = R.layout.item_action
    override val type = R.id.itemAction

    override fun bindView(holder: ActionHolder, payloads: MutableList<Any>) {
        super.bindView(holder, payloads)
        holder.itemView.apply {
            // createIcon is called again on every bind, using the row view's context.
            findViewById<ImageView>(R.id.icon).setImageDrawable(action.createIcon(context))
            findViewById<TextView>(R.id.name).text = action.name
        }
    }

    override fun getViewHolder(v: View) = ActionHolder(v)

    /**
     * The item keeps no state of its own; the Boolean comes directly from
     * BaseAction.performAction.
     */
    fun performAction(activity: FragmentActivity, item: BaseMedia, media: Vimedia): Boolean {
        return action.performAction(activity, item, media)
    }

    class ActionHolder(view: View) : RecyclerView.ViewHolder(view)
}
