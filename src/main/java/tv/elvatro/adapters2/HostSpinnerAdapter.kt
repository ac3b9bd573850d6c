/*
 * Spinner over the host_values string array that maps a nullable Boolean to a row index and back:
 * null is row 0, true row 1, false row 2, and any other index gives null.
 */
package tv.elvatro.adapters2

import android.content.Context

import tv.elvatro.R

class HostSpinnerAdapter(context: Context) : BaseSpinnerAdapter<String>(context, context.resources.getStringArray(R.array.host_values)) {

    fun toIndex(value: Boolean?): Int {
        return when (value) {
            null -> 0
            true -> 1
            false -> 2
        }
    }

    fun fromIndex(index: Int): Boolean? {
        return when (index) {
            1 -> true
            2 -> false
            else -> null
        }
    }
}
