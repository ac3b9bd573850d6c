/*
 * Shows the station's name and status messages on an AcePlayerFragment-based player screen, and
 * reveals the launch button only when the base class reports ready. The button opens the external
 * player, and the Stop menu item releases the client.
 */
package tv.elvatro.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isGone
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import tv.elvatro.R
import tv.elvatro.fragments.base.AcePlayerFragment
import tv.elvatro.widgets.FloatingActionButton

@FragmentWithArgs
class IxriTraFragment : AcePlayerFragment() {

    override fun onReadyChanged(ready: Boolean) {
        // Skipped while there is no view; otherwise the button is gone whenever ready is false.
        view?.findViewById<FloatingActionButton>(R.id.buttonLaunch)?.let {
            it.isGone = !ready
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.fragment_ixritra, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_ixritra, container, false)

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.itemStop -> {
            // Consumes the Stop item after releasing the client; all other items go to the base
            // class.
            releaseClient()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // station is read from the base class here, once each time the view is created.
        requireView().findViewById<TextView>(R.id.textName).text = station.name
        requireView().findViewById<FloatingActionButton>(R.id.buttonLaunch).setOnClickListener { openExternalPlayer() }
    }

    override fun showMessage(text: String) {
        // Silently dropped if the view is gone.
        view?.findViewById<TextView>(R.id.textStatus)?.text = text
    }

}
