/*
 * Attaches the bottom-navigation menu and listener in initToolbar and keeps the wanted tab in
 * selectedItemId until it can be pushed into the view. On a fresh start onPostCreate applies that
 * tab and marks the activity initialized; after recreation the initialized flag comes back from
 * the bundle and the view keeps its own selection. Before initialization the selectedItem setter
 * only records the id, and afterwards it also selects that id in the view.
 */
package tv.elvatro.activities.main

import android.os.Bundle
import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.android.synthetic.main.activity_main_navigation.*
import tv.elvatro.R
import tv.elvatro.extensions.fragment

abstract class BaseNavigationActivity : BasePremiumActivity(), BottomNavigationView.OnNavigationItemSelectedListener {

    private var initialized = false
    /**
     * Default tab, so a first launch opens Lists unless an intent picks another one before
     * onPostCreate.
     */
    private var selectedItemId = R.id.itemLists

    /* Lifecycle */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            val initialized = savedInstanceState.getBoolean(STATE_INITIALIZED, false)
            this.initialized = initialized
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (savedInstanceState == null) applySelectedItem()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(STATE_INITIALIZED, initialized)
    }

    /* Listeners */

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Ignore selection if we are already selected in the view
        val fragmentSelected = supportFragmentManager.fragment != null
        return when {
            // Reselecting the tab that is already showing a fragment returns false and does not
            // rebuild the fragment.
            fragmentSelected && selectedItem == item.itemId -> false
            else -> selectNavigationItem(item, item.itemId)
        }
    }

    /* Methods */

    override fun initToolbar(savedInstanceState: Bundle?) {
        super.initToolbar(savedInstanceState)
        // Navigation
        bottomNavigation?.inflateMenu(R.menu.navigation_main)
        bottomNavigation?.setOnNavigationItemSelectedListener(this)
    }

    protected open fun selectNavigationItem(item: MenuItem, itemId: Int): Boolean {
        return false
    }

    protected open fun applySelectedItem() {
        // Setting the view's selected id behaves like a tap, so it goes through
        // onNavigationItemSelected, which loads the tab's fragment.
        bottomNavigation?.selectedItemId = selectedItemId
        initialized = true
    }

    /* Get/Set */

    var selectedItem: Int
        /**
         * @return The current selected item in the [BottomNavigationView].
         */
        get() = bottomNavigation.selectedItemId
        /**
         * @param itemId Item to be selected in the [BottomNavigationView].
         */
        set(itemId) {
            selectedItemId = itemId
            if (initialized) {
                bottomNavigation.selectedItemId = itemId
            }
        }

    companion object {
        private const val STATE_INITIALIZED = "initialized"
    }
}
