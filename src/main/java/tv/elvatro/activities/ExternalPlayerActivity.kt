/*
 * Opens a stream handed over by an outside caller without any layout of its own. Dart.inject fills
 * the fields from the extras, and buildStation turns them into a Station. A StationFragment built
 * from that Station is added with no container. The source package name is reported to
 * EventTracker. When no url can be found, the activity finishes at once.
 */
package tv.elvatro.activities

import com.f2prateek.dart.Dart
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import tv.elvatro.analytics.EventTracker
import tv.elvatro.extensions.parseVrType
import tv.elvatro.fragments.StationFragmentBuilder
import tv.elvatro.models.Station
import tv.elvatro.models.enums.VrType
import java.util.HashMap

class ExternalPlayerActivity : FragmentActivity() {

    @JvmField
    var url: String? = null

    @JvmField
    var title: String? = null

    @JvmField
    var referer: String? = null

    @JvmField
    var isHost: Boolean? = null

    @JvmField
    var headers: HashMap<String, String>? = null

    @JvmField
    var userAgent: String? = null

    @JvmField
    var subtitle: String? = null

    @JvmField
    var embed: Boolean? = null

    @JvmField
    var vr: String? = null

    @JvmField
    var sourceName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fields must be injected before buildStation runs, because it reads only these fields and
        // the intent data.
        Dart.inject(this)

        // also returns the Station, so finish runs only when buildStation gives null.
        buildStation()?.also {
            val fragment = StationFragmentBuilder(it).build()
            val transaction = supportFragmentManager.beginTransaction()
            // Added with a null tag and no container view, so the fragment is never placed in a
            // layout.
            transaction.add(fragment, null)
            transaction.commit()

            // sourceName is filled from the "packageName" extra, not from an extra named
            // sourceName.
            sourceName?.let { EventTracker.trackSdk(packageName = it) }
        } ?: finish()
    }

    fun buildStation(): Station? {
        val url = resolveUrl() ?: return null
        return Station().also { station ->
            station.embed = embed
            station.host = isHost
            station.name = title?.takeIf { it.isNotEmpty() } ?: url
            station.referer = referer
            station.subtitle = subtitle
            station.url = url
            station.userAgent = userAgent
            station.vr = resolveVr()

            headers?.let { station.headers = station.headers + it }
        }
    }

    /**
     * The url extra wins. Only when it is null or empty is the intent data URI used, and an empty
     * data string gives null, which finishes the activity.
     */
    private fun resolveUrl(): String? {
        var url = url
        if (url.isNullOrEmpty()) url = intent.dataString?.also { if (it.isEmpty()) return null }
        return url
    }

    private fun resolveVr(): VrType {
        // A missing vr extra gives VrType.NONE.
        return vr?.let { parseVrType(it) } ?: VrType.NONE
    }
}
