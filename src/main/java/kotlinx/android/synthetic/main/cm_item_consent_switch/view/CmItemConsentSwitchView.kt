/*
 * Looks up the switch, title and subtitle of a consent switch item by id inside the given view,
 * again on every access.
 */
package kotlinx.android.synthetic.main.cm_item_consent_switch.view

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import st.lowlevel.consent.R

val View.switchBox: SwitchCompat get() = findViewById(R.id.switchBox)

val View.textSubtitle: TextView get() = findViewById(R.id.textSubtitle)

val View.textTitle: TextView get() = findViewById(R.id.textTitle)
