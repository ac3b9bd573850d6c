/*
 * Hosts one station media fragment under a toolbar, built from the injected station and media.
 */
package tv.elvatro.activities.bases

import android.os.Bundle
import android.view.MenuItem
import com.f2prateek.dart.Dart
import tv.elvatro.R
import tv.elvatro.extensions.fragment
import tv.elvatro.fragments.embed.StationMediaFragmentBuilder
import tv.elvatro.models.Station
import garnorix.models.Vimedia

abstract class BaseEmbedActivity : BaseCastActivity() {

    lateinit var station: Station

    lateinit var media: Vimedia

    override fun setupContent(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_toolbar_fragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before the fragment is built, because station and media are lateinit
        // and are filled only by the extra injector, which throws when either extra is missing.
        Dart.inject(this)
        enableHomeNavigation()

        // On recreation the fragment manager restores the fragment, so a new one is added only on
        // first creation.
        if (savedInstanceState == null) {
            val fragment = StationMediaFragmentBuilder(station, media).build()
            supportFragmentManager.fragment = fragment
        }
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            finishEmbed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Up navigation leads here; subclasses can override it to change how the embed closes.
     */
    open fun finishEmbed() {
        finish()
    }

    private fun enableHomeNavigation() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    var isInitialized = false
        private set

    fun markInitialized() {
        isInitialized = true
    }
}
