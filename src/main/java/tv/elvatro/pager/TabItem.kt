/*
 * Describes one pager tab for TabAdapter: the fragment class name, an argument bundle that callers
 * fill in place, and a title resource that stays 0 until setTitleRes, which returns the item for
 * chaining.
 */
package tv.elvatro.pager

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import kotlin.jvm.java
import kotlin.reflect.KClass

class TabItem(val className: String) {
    val args = Bundle()
    var titleRes = 0
        private set

    constructor(cls: Class<out Fragment>) : this(cls.name) {}
    constructor(cls: KClass<out Fragment>) : this(cls.java) {}


    fun setTitleRes(@StringRes titleRes: Int): TabItem {
        this.titleRes = titleRes
        return this
    }
}
