/*
 * Wraps a Kotlin lambda as a View.OnClickListener and passes it the clicked view.
 */
package st.lowlevel.framework.extensions

import android.view.View

internal class OnClickListenerAdapter(private val handler: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        handler(v)
    }
}
