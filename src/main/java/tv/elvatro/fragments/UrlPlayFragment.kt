/*
 * Lets the user play a typed URL with an optional subtitle and a host choice from a spinner, and
 * lists earlier entries as history. Playing builds a Station from the trimmed fields, records it
 * in PlayEntryStore and hands it to StationFragmentHelper, while a blank URL shows a toast
 * instead. The history list is fed by a store subscription opened in onCreate and cancelled in
 * onDestroy, and it refreshes on the main thread with each change the store reports. Tapping a
 * history row fills the fields from that entry and plays it at once.
 */
package tv.elvatro.fragments

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.mikepenz.fastadapter.adapters.FastItemAdapter
import io.objectbox.android.AndroidScheduler
import io.objectbox.reactive.DataSubscription
import kotlinx.android.synthetic.main.fragment_play.*
import st.lowlevel.framework.extensions.isEditorAction
import st.lowlevel.framework.extensions.toast
import tv.elvatro.R
import tv.elvatro.actions2.StationFragmentHelper
import tv.elvatro.adapters2.HostSpinnerAdapter
import tv.elvatro.data.PlayEntryStore
import tv.elvatro.entities.PlayEntry
import tv.elvatro.adapters.HistoryItem
import tv.elvatro.models.Station
import tv.elvatro.models.factories.StationFactory
import tv.elvatro.util.ClipboardReader

class UrlPlayFragment : Fragment(), TextView.OnEditorActionListener {
    private val adapter by lazy { FastItemAdapter<HistoryItem>() }
    private val hostAdapter by lazy { HostSpinnerAdapter(requireContext()) }
    /**
     * Null when the view is absent, and trimmed so surrounding spaces do not count as input.
     */
    val url get() = editUrl?.text?.toString()?.trim()
    val subtitle get() = editSubtitle?.text?.toString()?.trim()
    /**
     * Unlike url and subtitle this reads the spinner with no null check, so it only works while
     * the view exists.
     */
    val host get() = hostAdapter.fromIndex(spinnerHost.selectedItemPosition)
    private var subscription: DataSubscription? = null

    private fun createStation(): Station? {
        // A URL of only spaces trims to empty and becomes null here, which makes play show the
        // invalid-URL toast.
        val url = this.url?.takeIf { it.isNotEmpty() }
        return if (url != null) StationFactory.create(url, subtitle, host) else null
    }

    private fun pasteUrl() {
        context?.let { context ->
            ClipboardReader.readText(context)?.let { url ->
                editUrl?.setText(url)
            }
        }
    }

    private fun onItemsChanged(entries: List<PlayEntry>) {
        adapter.setNewList(entries.map { HistoryItem(it) })
    }

    // Keeps the history list in sync with the stored entries
    fun subscribe() {
        // Repeated calls keep the one existing subscription instead of stacking observers.
        if (subscription != null) return

        subscription = PlayEntryStore.observeEntries()
                .on(AndroidScheduler.mainThread())
                .observer(::onItemsChanged)
    }

    private fun loadEntry(item: HistoryItem): Boolean {
        val entry = item.entry

        editSubtitle.setText(entry.subtitle)
        editUrl.setText(entry.url)
        // isHost is mapped back to a spinner position so the replayed entry keeps its host
        // setting.
        spinnerHost.setSelection(hostAdapter.toIndex(entry.isHost))

        // The station is rebuilt from the fields just set, so a replayed row is also passed to
        // addEntry again; returning true marks the click handled.
        play()
        return true
    }

    fun play() {
        val station = createStation()

        if (station == null) {
            toast(R.string.url_invalid)
            return
        }

        PlayEntryStore.addEntry(station)
        StationFragmentHelper(this).showStation(station)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set in onCreate because the adapter belongs to the fragment and survives view
        // recreation.
        adapter.onClickListener = { _, _, item, _ -> loadEntry(item) }

        setHasOptionsMenu(true)
        // Subscribing here pairs with the cancel in onDestroy, so updates keep flowing while the
        // view is destroyed and rebuilt.
        subscribe()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_play, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        spinnerHost.adapter = hostAdapter

        buttonPlay.setOnClickListener { play() }

        editSubtitle.setOnEditorActionListener(this)
        editUrl.setOnEditorActionListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        subscription?.cancel()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.fragment_play, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.itemPaste -> {
                pasteUrl()
                true
            }

            R.id.itemClear -> {
                // Only the store is cleared; the list empties through the subscription.
                PlayEntryStore.clearEntries()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Both text fields use this handler, so the send action in either one plays.
        return if (event.isEditorAction(actionId, EditorInfo.IME_ACTION_SEND)) {
            play()
            true
        } else false
    }
}
