/*
 * Adds the cast menu and its cast button to the options menu. The button is set up again each time
 * the menu is prepared, after the parent's own preparation.
 */
package tv.elvatro.activities.bases

import android.view.Menu
import tv.elvatro.R
import tv.elvatro.cast.chromecast.CastUtils

abstract class BaseCastActivity : BaseThemeActivity() {

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.activity_cast, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        super.onPrepareOptionsMenu(menu)
        CastUtils.setupCastButton(this, menu, R.id.media_route_menu_item)
        return true
    }
}
