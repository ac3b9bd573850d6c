/*
 * Player base activity that adds the cast menu and attaches the cast button to its media route
 * item whenever the menu is prepared.
 */
package tv.elvatro.activities.player

import android.view.Menu
import tv.elvatro.R
import tv.elvatro.cast.chromecast.CastUtils

abstract class BasePlayerCastActivity : BasePlayerActivity() {

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.activity_cast, menu)
        // Returns true whatever super returned, so the menu is always shown.
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        super.onPrepareOptionsMenu(menu)
        CastUtils.setupCastButton(this, menu, R.id.media_route_menu_item)
        return true
    }

}
