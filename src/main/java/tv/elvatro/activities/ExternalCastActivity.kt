/*
 * Receives a url, title, image, host flag and headers as intent extras and offers them to casting
 * code as a Station. Dart.inject copies the extras into the public fields, and onCreate closes the
 * screen when no url arrived. ConnectManager holds this activity only while it is resumed, and
 * buildStation reads the injected fields on demand.
 */
package tv.elvatro.activities

import com.f2prateek.dart.Dart
import android.os.Bundle
import android.widget.Toast
import tv.elvatro.R
import tv.elvatro.activities.bases.BaseCastActivity
import tv.elvatro.cast.connect.ConnectManager
import tv.elvatro.models.Station
import java.util.HashMap

class ExternalCastActivity : BaseCastActivity() {

    @JvmField
    var url: String? = null

    @JvmField
    var title: String? = null

    @JvmField
    var image: String? = null

    @JvmField
    var isHost: Boolean? = null

    @JvmField
    var headers: HashMap<String, String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs after super.onCreate, so fields are still null during the base class's
        // own setup.
        Dart.inject(this)

        // A null or empty url shows a toast and finishes at once, because buildStation would
        // return null for a missing url.
        if (url.isNullOrEmpty()) {
            showInvalidInfo()
        }
    }

    override fun setupContent(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_external_cast)
    }

    override fun onResume() {
        super.onResume()
        // Registered on every resume and cleared on every pause, so ConnectManager never keeps a
        // paused activity.
        ConnectManager.setActivity(this)
    }

    override fun onPause() {
        super.onPause()
        ConnectManager.clearActivity(this)
    }

    fun buildStation(): Station? {
        // Only the url is required; title, image and isHost may stay null on the Station.
        val url = url ?: return null
        return Station().also { station ->
            station.url = url
            station.name = title
            station.image = image
            station.host = isHost

            // The extra headers are added on top of whatever headers a new Station starts with.
            headers?.let { station.headers = station.headers + it }
        }
    }

    private fun showInvalidInfo() {
        Toast.makeText(this, R.string.invalid_video_info, Toast.LENGTH_LONG).show()
        finish()
    }
}
