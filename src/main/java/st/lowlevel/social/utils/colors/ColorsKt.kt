package st.lowlevel.social.utils.colors

import android.graphics.Color

/**
 * Mixes two colours channel by channel: ratio of the first, the rest of the second (opaque).
 */
fun blendColors(color1: Int, color2: Int, ratio: Float): Int {
    val inverse = 1f - ratio
    return Color.rgb(
        (Color.red(color1) * ratio + Color.red(color2) * inverse).toInt(),
        (Color.green(color1) * ratio + Color.green(color2) * inverse).toInt(),
        (Color.blue(color1) * ratio + Color.blue(color2) * inverse).toInt()
    )
}
