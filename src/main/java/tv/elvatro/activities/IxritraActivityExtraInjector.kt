/*
 * Fills the two required IxritraActivity fields from the intent extras. Unlike the optional
 * injectors, a missing key throws IllegalStateException.
 */
package tv.elvatro.activities

import com.f2prateek.dart.Dart
import tv.elvatro.models.bases.BaseMedia
import garnorix.models.Vimedia

class `IxritraActivity$$ExtraInjector` {
    companion object {
        @JvmStatic
        fun inject(finder: Dart.Finder, target: IxritraActivity, source: Any?) {
            // Both extras are required, so a missing media or station key stops onCreate with this
            // exception.
            val media = finder.getExtra(source, "media")
                ?: throw IllegalStateException("Required extra with key 'media' for field 'media' was not found. If this extra is optional add '@Nullable' annotation.")
            // This cast is not caught, so a value of another class throws ClassCastException.
            target.media = media as Vimedia
            val station = finder.getExtra(source, "station")
                ?: throw IllegalStateException("Required extra with key 'station' for field 'station' was not found. If this extra is optional add '@Nullable' annotation.")
            target.station = station as BaseMedia
        }
    }
}
