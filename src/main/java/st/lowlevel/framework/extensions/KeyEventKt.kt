package st.lowlevel.framework.extensions

import android.view.KeyEvent

/**
 * True for the given IME action, or for the Enter key going down when the IME sends no action.
 */
fun KeyEvent?.isEditorAction(actionId: Int, expected: Int) =
        actionId == expected || (this != null && keyCode == KeyEvent.KEYCODE_ENTER && action == KeyEvent.ACTION_DOWN)

fun KeyEvent.isKey(keyCode: Int) = this.keyCode == keyCode
