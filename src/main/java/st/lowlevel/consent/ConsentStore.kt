/*
 * Holds a single ObjectBox BoxStore named ConsentManager and hands out typed boxes from it, so
 * init must run before any call to boxOf.
 */
package st.lowlevel.consent

import android.content.Context
import io.objectbox.Box
import io.objectbox.BoxStore
import st.lowlevel.consent.models.ConsentBoxFactory

object ConsentStore {
    private var boxStore: BoxStore? = null

    fun <T> boxOf(cls: Class<T>): Box<T> {
        // Throws IllegalArgumentException while init has not been called yet.
        return boxStore?.boxFor(cls) ?: throw IllegalArgumentException("Required value was null.")
    }

    fun init(context: Context) {
        boxStore = ConsentBoxFactory.builder()
            .androidContext(context)
            .name("ConsentManager")
            .build()
    }

}
