/*
 * Copies the required "list" extra from source into BaseListActivity.list. It throws
 * IllegalStateException when the finder returns null for that key.
 */
package tv.elvatro.activities.bases

import tv.elvatro.models.Wiselist

object `BaseListActivity$$ExtraInjector` {

    @JvmStatic
    fun inject(finder: com.f2prateek.dart.Dart.Finder, target: BaseListActivity, source: Any) {
        val extra = finder.getExtra(source, "list")
            ?: throw IllegalStateException("Required extra with key 'list' for field 'list' was not found. If this extra is optional add '@Nullable' annotation.")
        // The cast throws ClassCastException if the extra exists but is not a Wiselist.
        target.list = extra as Wiselist
    }
}
