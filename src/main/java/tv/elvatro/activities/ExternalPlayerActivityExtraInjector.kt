/*
 * Copies the intent extras for ExternalPlayerActivity into its fields in alphabetical key order. A
 * key that is absent leaves its field at its current value. A value of the wrong class triggers a
 * ClassCastException that is caught, logged under the tag "Dart" and ignored, so later keys are
 * still read. No key is mandatory; the activity itself decides what to do when url and intent data
 * are both missing.
 */
package tv.elvatro.activities

import com.f2prateek.dart.Dart
import android.util.Log
import java.util.HashMap

class `ExternalPlayerActivity$$ExtraInjector` {
    companion object {
        @JvmStatic
        fun inject(finder: Dart.Finder, target: ExternalPlayerActivity, source: Any?) {
            // embed is passed to the Station as is, so it stays null when not sent.
            val embed = finder.getExtra(source, "embed")
            if (embed != null) {
                try {
                    target.embed = embed as Boolean
                } catch (e: ClassCastException) {
                    Log.w("Dart", "Another class was expected for extra with key 'embed'. Ignoring it.")
                }
            }
            // The cast checks only the HashMap class; the String types of its entries are not
            // checked here.
            val headers = finder.getExtra(source, "headers")
            if (headers != null) {
                try {
                    target.headers = headers as HashMap<String, String>
                } catch (e: ClassCastException) {
                    Log.w("Dart", "Another class was expected for extra with key 'headers'. Ignoring it.")
                }
            }
            // A Boolean extra is required; a string such as "true" is rejected by the cast and
            // logged.
            val isHost = finder.getExtra(source, "isHost")
            if (isHost != null) {
                try {
                    target.isHost = isHost as Boolean
                } catch (e: ClassCastException) {
                    Log.w("Dart", "Another class was expected for extra with key 'isHost'. Ignoring it.")
                }
            }
            // referer goes to the Station without any check.
            val referer = finder.getExtra(source, "referer")
            if (referer != null) {
                try {
                    target.referer = referer as String
                } catch (e: ClassCastException) {
                    Log.w("Dart", "Another class was expected for extra with key 'referer'. Ignoring it.")
                }
            }
            // The extra key is "packageName", but the value is stored in sourceName, which
            // onCreate sends to EventTracker.
            val packageName = finder.getExtra(source, "packageName")
            if (packageName != null) {
                try {
                    target.sourceName = packageName as String
                } catch (e: ClassCastException) {
                    Log.w("Dart", "Another class was expected for extra with key 'packageName'. Ignoring it.")
                }
            }
            // subtitle is copied to the Station as received.
            val subtitle = finder.getExtra(source, "subtitle")
            if (subtitle != null) {
                try {
                    target.subtitle = subtitle as String
                } catch (e: ClassCastException) {
                    Log.w("Dart", "Another class was expected for extra with key 'subtitle'. Ignoring it.")
                }
            }
            // An empty title is still stored here; buildStation later replaces it with the url.
            val title = finder.getExtra(source, "title")
            if (title != null) {
                try {
                    target.title = title as String
                } catch (e: ClassCastException) {
                    Log.w("Dart", "Another class was expected for extra with key 'title'. Ignoring it.")
                }
            }
            // url may stay null; resolveUrl then falls back to the intent data string.
            val url = finder.getExtra(source, "url")
            if (url != null) {
                try {
                    target.url = url as String
                } catch (e: ClassCastException) {
                    Log.w("Dart", "Another class was expected for extra with key 'url'. Ignoring it.")
                }
            }
            // userAgent passes straight to the Station.
            val userAgent = finder.getExtra(source, "userAgent")
            if (userAgent != null) {
                try {
                    target.userAgent = userAgent as String
                } catch (e: ClassCastException) {
                    Log.w("Dart", "Another class was expected for extra with key 'userAgent'. Ignoring it.")
                }
            }
            // vr is kept as a raw string and parsed only in resolveVr.
            val vr = finder.getExtra(source, "vr")
            if (vr != null) {
                try {
                    target.vr = vr as String
                } catch (e: ClassCastException) {
                    Log.w("Dart", "Another class was expected for extra with key 'vr'. Ignoring it.")
                }
            }
        }
    }
}
