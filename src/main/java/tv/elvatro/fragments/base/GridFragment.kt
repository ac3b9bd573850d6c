/*
 * Shows a recycler list that uses either a grid or a linear layout, depending on the shared
 * useGridLayout setting. createLayoutManager is final and builds from that setting. toggleGridMode
 * only writes the flipped setting, and the layout is rebuilt when a GRID_CHANGED settings event
 * reaches onEvent on the main thread. The fragment listens for events from onCreate until
 * onDestroy.
 */
package tv.elvatro.fragments.base

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.items.AbstractItem
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tv.elvatro.event.Events
import tv.elvatro.preferences.AppSettings

abstract class GridFragment<Item : AbstractItem<*>> : RecyclerFragment<Item>() {

    final override fun createLayoutManager() = buildLayoutManager(isGridMode)

    /** region Grid Mode Methods **/

    val isGridMode get() = AppSettings.useGridLayout

    protected abstract fun buildLayoutManager(gridMode: Boolean): RecyclerView.LayoutManager

    protected open fun updateLayoutManager() {
        // This goes through the layoutManager setter, which also applies the new manager to the
        // current view if one exists.
        layoutManager = buildLayoutManager(isGridMode)
    }

    fun toggleGridMode() {
        AppSettings.setUseGridLayout(!isGridMode)
    }

    /** endregion **/

    /** region Fragment methods **/

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        Events.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        Events.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AppSettings.SettingsEvent) {
        when (event) {
            AppSettings.SettingsEvent.GRID_CHANGED -> updateLayoutManager()
        }
    }

    /** endregion **/

}
