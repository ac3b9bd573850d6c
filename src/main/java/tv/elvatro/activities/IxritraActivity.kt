/*
 * Shows a MediaFragment for a Vimedia and its BaseMedia station under a toolbar with an up button.
 * Dart.inject fills both required fields from the intent. The fragment is placed only on first
 * creation. On recreation, the fragment manager restores the existing fragment.
 */
package tv.elvatro.activities

import com.f2prateek.dart.Dart
import android.os.Bundle
import android.view.MenuItem
import tv.elvatro.R
import tv.elvatro.activities.bases.BaseDlnaActivity
import tv.elvatro.extensions.set
import tv.elvatro.fragments.MediaFragmentBuilder
import tv.elvatro.models.bases.BaseMedia
import garnorix.models.Vimedia

class IxritraActivity : BaseDlnaActivity() {

    /**
     * Set only by Dart.inject, which throws if the extra is missing. Reading these fields before
     * onCreate injects them throws UninitializedPropertyAccessException.
     */
    lateinit var media: Vimedia

    lateinit var station: BaseMedia

    override fun setupContent(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_toolbar_fragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the fragment is built, because MediaFragmentBuilder reads both lateinit
        // fields.
        Dart.inject(this)
        initActionBar()

        // With a saved state, the fragment was already restored, so adding it again would stack a
        // second copy.
        if (savedInstanceState == null) {
            val fragment = MediaFragmentBuilder(media, station).build()
            supportFragmentManager.set(fragment, false)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar up arrow simply finishes this activity and does not navigate to a
            // parent.
            android.R.id.home -> {
                finish()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    private fun initActionBar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.ixritra)
    }
}
