/*
 * Copies the intent extras for ExternalCastActivity into its fields, one key at a time. A missing
 * key leaves the field untouched. A value of the wrong type logs a warning and is skipped, so one
 * bad extra never stops the rest from being read. None of the keys is required here; the activity
 * itself checks the url afterwards.
 */
package tv.elvatro.activities

import com.f2prateek.dart.Dart
import android.util.Log
import java.util.HashMap

class `ExternalCastActivity$$ExtraInjector` {
    companion object {
        @JvmStatic
        fun inject(finder: Dart.Finder, target: ExternalCastActivity, source: Any?) {
            // The cast checks only that the value is a HashMap; String key and value types are not
            // verified at this point.
            val headers = finder.getExtra(source, "headers")
            if (headers != null) {
                try {
                    target.headers = headers as HashMap<String, String>
                } catch (e: ClassCastException) {
                    Log.w("Dart", "Another class was expected for extra with key 'headers'. Ignoring it.")
                }
            }
            val image = finder.getExtra(source, "image")
            if (image != null) {
                try {
                    target.image = image as String
                } catch (e: ClassCastException) {
                    Log.w("Dart", "Another class was expected for extra with key 'image'. Ignoring it.")
                }
            }
            // isHost stays null unless a Boolean extra was sent, and that null is passed to the
            // Station unchanged.
            val isHost = finder.getExtra(source, "isHost")
            if (isHost != null) {
                try {
                    target.isHost = isHost as Boolean
                } catch (e: ClassCastException) {
                    Log.w("Dart", "Another class was expected for extra with key 'isHost'. Ignoring it.")
                }
            }
            val title = finder.getExtra(source, "title")
            if (title != null) {
                try {
                    target.title = title as String
                } catch (e: ClassCastException) {
                    Log.w("Dart", "Another class was expected for extra with key 'title'. Ignoring it.")
                }
            }
            // url is read last. onCreate treats a null left here the same as an empty string.
            val url = finder.getExtra(source, "url")
            if (url != null) {
                try {
                    target.url = url as String
                } catch (e: ClassCastException) {
                    Log.w("Dart", "Another class was expected for extra with key 'url'. Ignoring it.")
                }
            }
        }
    }
}
