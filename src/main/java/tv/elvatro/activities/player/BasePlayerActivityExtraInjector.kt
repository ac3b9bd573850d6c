/*
 * Copies the "title" extra from the source into target.videoTitle. A value that is not a String is
 * logged and skipped, and an absent extra leaves the field untouched.
 */
package tv.elvatro.activities.player

import android.util.Log

object `BasePlayerActivity$$ExtraInjector` {
  @JvmStatic
  fun inject(binder: com.f2prateek.dart.Dart.Finder, target: BasePlayerActivity,
      source: Any?) {
    val extra: Any? = binder.getExtra(source, "title")
    if (extra != null) {
      try {
        target.videoTitle = extra as kotlin.String
      } catch (e: ClassCastException) {
        Log.w("Dart", "Another class was expected for extra with key 'title'. Ignoring it.")
      }
    }
  }
}
