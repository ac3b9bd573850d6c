/*
 * Clicking this button does nothing while profile is null or empty; otherwise it builds the
 * provider's primary intent and starts it, trying the alternative intent only if that start fails.
 */
package st.lowlevel.social.bases

import android.content.Context
import android.util.AttributeSet
import android.view.View
import st.lowlevel.framework.extensions.startActivity

abstract class BaseIntentProfileButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : BaseProfileButton(context, attrs, defStyle) {

    override fun onClick(v: View) {
        // Try the primary intent first, then fall back to the alternative one
        profile.takeIf { !it.isNullOrEmpty() }?.let { value ->
            sequenceOf(getSocial()::getIntent, getSocial()::getAlternativeIntent)
                    .map { it(value) }
                    .first { it.startActivity(context) }
        }
    }
}
