package tv.elvatro.activities.bases

import tv.elvatro.models.Wiselist

object `BaseListActivity$$ExtraInjector` {

    @JvmStatic
    fun inject(finder: e.c.a.a.b, target: BaseListActivity, source: Any) {
        // A missing extra throws at once. A value of another type fails at the cast below.
        val extra = finder.a(source, "list")
            ?: throw IllegalStateException("Required extra with key 'list' for field 'list' was not found. If this extra is optional add '@Nullable' annotation.")
        target.list = extra as Wiselist
    }
}
