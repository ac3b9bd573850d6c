/*
 * Copies the intent extras into a PlayerActivity. The base player fields are filled first, then
 * the required "media" extra. If that extra is missing it throws IllegalStateException; otherwise
 * it is cast to Vimedia.
 */
package tv.elvatro.activities

import com.f2prateek.dart.Dart
import tv.elvatro.activities.player.`BasePlayerActivity$$ExtraInjector`
import garnorix.models.Vimedia

object `PlayerActivity$$ExtraInjector` {
    @JvmStatic
    fun inject(binder: Dart.Finder, target: PlayerActivity, source: Any) {
        `BasePlayerActivity$$ExtraInjector`.inject(binder, target, source)
        val object1 = binder.getExtra(source, "media")
        if (object1 == null) {
            throw IllegalStateException("Required extra with key 'media' for field 'media' was not found. If this extra is optional add '@Nullable' annotation.")
        }
        target.media = object1 as Vimedia
    }
}
