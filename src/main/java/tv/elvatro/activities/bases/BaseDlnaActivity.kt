package tv.elvatro.activities.bases

import android.view.Menu
import tv.elvatro.R
import tv.elvatro.cast.connect.ConnectManager
import tv.elvatro.cast.connect.DiscoveryManagerWrapper

abstract class BaseDlnaActivity : BaseCastActivity() {

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.activity_discovery, menu)
        return true
    }

    /**
     * Discovery and attachment run only while resumed, paired with onResume.
     */
    override fun onPause() {
        super.onPause()
        discoveryManager.stopDiscovery()
        ConnectManager.detach(this)
    }

    override fun onResume() {
        super.onResume()
        discoveryManager.startDiscovery()
        ConnectManager.attach(this)
    }

    /**
     * Created on first onResume.
     */
    private val discoveryManager by lazy { DiscoveryManagerWrapper() }
}
