/*
 * Tab strip subclass that adds clearViewPager, which runs the detach logic and then sets the
 * superclass's private pager field to null by reflection.
 */
package tv.elvatro.widgets

import android.content.Context
import android.util.AttributeSet
import proguard.annotation.KeepClassMemberNames

@KeepClassMemberNames
class MaterialTabs : io.karim.MaterialTabs {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    // Drops the base class's private pager reference through reflection
    private fun internalClearViewPager() {
        val declaredField = MaterialTabs::class.java.superclass?.getDeclaredField("pager")
        if (declaredField != null) {
            declaredField.isAccessible = true
            declaredField.set(this, null)
        }
    }

    fun clearViewPager() {
        // Calls the detach callback directly, without the view leaving its window.
        onDetachedFromWindow()

        // Any reflection failure, such as no field named pager existing, is swallowed, so the
        // field clearing is best effort.
        try {
            internalClearViewPager()
        } catch (e: Exception) {
        }
    }

}
