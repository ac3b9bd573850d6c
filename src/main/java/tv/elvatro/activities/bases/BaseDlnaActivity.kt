/*
 * Adds device discovery on top of the cast base: the discovery menu is inflated after the cast
 * menu. Discovery and ConnectManager's activity reference are active only between onResume and
 * onPause, and the controller is created lazily on first use.
 */
package tv.elvatro.activities.bases

import android.view.Menu
import tv.elvatro.R
import tv.elvatro.cast.connect.ConnectManager
import tv.elvatro.cast.connect.DiscoveryController

abstract class BaseDlnaActivity : BaseCastActivity() {

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.activity_discovery, menu)
        return true
    }

    override fun onPause() {
        super.onPause()
        discoveryManager.stopDiscovery()
        ConnectManager.clearActivity(this)
    }

    override fun onResume() {
        super.onResume()
        discoveryManager.startDiscovery()
        ConnectManager.setActivity(this)
    }

    private val discoveryManager by lazy { DiscoveryController() }
}
