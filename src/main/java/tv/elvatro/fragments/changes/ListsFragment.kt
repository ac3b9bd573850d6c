/*
 * Keeps a searchable grid of Wiselists in step with the list files that FileScanner reports.
 * onCreate subscribes once to FileScanner.observeFiles, and every emitted event goes through
 * onEvent, which is also marked as an EventBus subscriber on the main thread. ADDED events insert
 * or replace the item whose file hash matches, and REMOVED events delete it. The content is then
 * shown, and completion of the stream shows it as well. Once the view exists, the floating button
 * opens a sheet of the current lists and a tooltip is posted for it. The tooltip and pending posts
 * end with the view, while the subscription ends only in onDestroy.
 */
package tv.elvatro.fragments.changes

import android.os.Bundle
import android.os.Handler
import android.view.View
import com.github.florent37.viewtooltip.ViewTooltip
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import st.lowlevel.framework.extensions.applySchedulers
import st.lowlevel.framework.extensions.showDialog
import tv.elvatro.R
import tv.elvatro.adapters.WiselistItem
import tv.elvatro.actions2.ListFileObserver.EventType
import tv.elvatro.actions2.ListFileObserver.Event as FileEvent
import tv.elvatro.extensions.getItem
import tv.elvatro.fragments.lists.base.SearchListsFragment
import tv.elvatro.loaders.FileScanner
import tv.elvatro.models.Wiselist
import tv.elvatro.sheets.ListsBottomSheet
import tv.elvatro.tooltip.ListsTooltip
import tv.elvatro.widgets.FloatingActionButton
import java.io.File

class ListsFragment : SearchListsFragment() {

    private val handler = Handler()
    /**
     * Besides holding the subscription, a non-null value is what stops loadLists from subscribing
     * twice.
     */
    private var disposable: Disposable? = null
    private var tooltip: ViewTooltip.TooltipView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadLists()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops a pending TooltipRunnable so no tooltip is shown on a button whose view is gone.
        handler.removeCallbacksAndMessages(null)
        tooltip?.removeNow()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FileEvent) {
        when (event.type) {
            EventType.ADDED -> {
                event.wiselist?.let {
                    addOrUpdateItem(it)
                }
            }
            // Any other event type changes nothing but still reaches showContent below.
            EventType.REMOVED -> removeFileItem(event.file)
            else -> {
            }
        }

        showContent(true, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<FloatingActionButton>(R.id.floatButton)?.let {
            it.setOnClickListener { showListsSheet() }
            handler.post(TooltipRunnable(it, this))
        }
    }

    fun loadLists() {
        // Any stored disposable, even one already disposed, makes this return, so subscribing
        // happens at most once per instance.
        if (disposable != null) {
            return
        }

        disposable = FileScanner.observeFiles()
            .applySchedulers()
            .doOnComplete { reload() }
            .subscribe { forwardEvent(it) }
    }

    fun showListsSheet() {
        val wiselists = getSelectedLists()
        val args = ListsBottomSheet.create(wiselists)
        args.showDialog(this)
    }

    private fun forwardEvent(it: FileEvent) {
        onEvent(it)
    }

    private fun reload() {
        showContent(true, true)
    }

    private fun addOrUpdateItem(wiselist: Wiselist) {
        // Without an adapter the event is dropped, not queued.
        val itemFilter = getItemFilter() ?: return

        // Index
        val index = indexOfList(wiselist)

        // Update item
        if (index == null) {
            // The item list is sorted by WiselistItem.comparator, so the new item is placed by
            // that order rather than at the end.
            itemFilter.add(WiselistItem(wiselist))
        } else {
            val item = getItemAt(index)
            item?.list = wiselist

            item?.let {
                itemFilter.set(index, it)
            }
        }
    }

    private fun removeFileItem(file: File) {
        indexOfFile(file)?.let {
            getItemFilter()?.remove(it)
        }
    }

    private fun getItemFilter() = itemAdapter?.itemFilter

    /**
     * Hashes the file the same way Wiselist.fileHash is matched in indexOfList, and returns null
     * when no item has that hash.
     */
    fun indexOfFile(file: File): Int? {
        val hash = Wiselist.hashFile(file)
        return getPosition(hash)
    }

    fun indexOfList(list: Wiselist): Int? {
        return getPosition(list.fileHash)
    }

    fun getItemAt(position: Int): WiselistItem? {
        val itemAdapter = itemAdapter ?: return null
        return itemAdapter.getItem(position)
    }

    /**
     * Keeps the fragment so the shown tooltip is stored where onDestroyView can remove it.
     */
    private class TooltipRunnable(
        private val button: FloatingActionButton,
        private val fragment: ListsFragment
    ) : Runnable {
        override fun run() {
            fragment.tooltip = ListsTooltip.show(button)
        }
    }

}
