/*
 * Base spinner adapter that binds each item's text to android.R.id.text1 in the app's spinner
 * layout and uses a separate dropdown layout; arrays are turned into a list first.
 */
package tv.elvatro.adapters2

import android.content.Context

import tv.elvatro.R

open class BaseSpinnerAdapter<T>(context: Context, objects: List<T>) : net.xpece.android.support.widget.CheckedTypedItemAdapter<T>(
    context, R.layout.spinner_item, android.R.id.text1, objects
) {

    constructor(context: Context, objects: Array<T>) :
            this(context, listOf(*objects))

    init {
        setDropDownViewResource(R.layout.asp_simple_spinner_dropdown_item)
    }
}
