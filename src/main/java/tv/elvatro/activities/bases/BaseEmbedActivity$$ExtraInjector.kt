/*
 * Fills a BaseEmbedActivity from its source extras by reading "media" and then "station". A
 * missing extra throws IllegalStateException naming its key, and a present one is cast to Vimedia
 * or Station.
 */
package tv.elvatro.activities.bases

import com.f2prateek.dart.Dart
import tv.elvatro.models.Station
import garnorix.models.Vimedia

object `BaseEmbedActivity$$ExtraInjector` {
    @JvmStatic
    fun inject(binder: Dart.Finder, target: BaseEmbedActivity, source: Any) {
        val object1 = binder.getExtra(source, "media")
        if (object1 == null) {
            throw IllegalStateException("Required extra with key 'media' for field 'media' was not found. If this extra is optional add '@Nullable' annotation.")
        }
        target.media = object1 as Vimedia
        val object2 = binder.getExtra(source, "station")
        if (object2 == null) {
            throw IllegalStateException("Required extra with key 'station' for field 'station' was not found. If this extra is optional add '@Nullable' annotation.")
        }
        target.station = object2 as Station
    }
}
