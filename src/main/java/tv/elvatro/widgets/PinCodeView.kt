package tv.elvatro.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Shows the digits typed so far as dots; code is the entered PIN.
 */
class PinCodeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    var code: String = ""
        private set

    fun input(digit: String) {
        code += digit
        update()
    }

    fun delete() {
        code = code.dropLast(1)
        update()
    }

    fun clear() {
        code = ""
        update()
    }

    private fun update() {
        text = "\u2022".repeat(code.length)
    }
}
