/*
 * Shows a single Wiselist screen. Dart.inject sets list in onCreate, and list is then handed to a
 * root fragment and to the share sheet. The floating button wired in initToolbar opens that sheet.
 * The superclass adds update-ready snackbars while the screen is resumed.
 */
package tv.elvatro.activities.bases

import android.os.Bundle
import android.view.MenuItem
import st.lowlevel.framework.extensions.showDialogFragment
import tv.elvatro.R
import tv.elvatro.sheets.ShareBottomSheet
import tv.elvatro.extensions.add
import tv.elvatro.fragments.browse.RootFragmentBuilder
import tv.elvatro.models.Wiselist
import tv.elvatro.widgets.FloatingActionButton

abstract class BaseListActivity : BasePlayUpdateActivity() {

    lateinit var list: Wiselist

    private fun setupActionBar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Clearing the title leaves only the up arrow in the action bar.
        supportActionBar?.title = null
    }

    /**
     * Only the light variant is replaced. With dark false the screen gets
     * R.style.Theme_Elvatro_Pink; with dark true it keeps the superclass choice.
     */
    override fun getThemeId(dark: Boolean) = when {
        dark -> super.getThemeId(dark)
        else -> R.style.Theme_Elvatro_Pink
    }

    override fun setupContent(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_list)
    }

    override fun initToolbar(savedInstanceState: Bundle?) {
        super.initToolbar(savedInstanceState)

        // The safe call skips wiring when the layout has no floatButton.
        findViewById<FloatingActionButton>(R.id.floatButton)?.setOnClickListener {
            showShareSheet()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // fills list from the intent extras
        com.f2prateek.dart.Dart.inject(this)
        setupActionBar()

        if (savedInstanceState == null) {
            // RootFragmentBuilder reads list, so this must run after the injection above. On a
            // restored instance the fragment manager already holds the fragment, and adding it
            // again would add a second copy.
            val fragment = RootFragmentBuilder(list).build()
            supportFragmentManager.add(fragment, false)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The up arrow is routed through onBackPressed so it acts like the back button.
                onBackPressed()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    fun showShareSheet() {
        // Reads list, so a click before injection in onCreate would throw because the property is
        // lateinit.
        val sheet = ShareBottomSheet.Factory.create(list)
        sheet.showDialogFragment(this)
    }

}
