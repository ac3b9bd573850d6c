/*
 * Picks the app's default medium typeface: the system sans-serif-medium family on newer Android, a
 * bundled font resource otherwise.
 */
package tv.elvatro.util

import android.graphics.Typeface
import android.os.Build
import androidx.core.content.res.ResourcesCompat
import tv.elvatro.WiseApplication
import tv.elvatro.common.R

object FontUtils {

    fun defaultTypeface(): Typeface? {
        // On API 21 and above the named family is used; older versions load roboto_medium through
        // ResourcesCompat.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            createTypeface("sans-serif-medium")
        else
            loadFontResource(R.font.roboto_medium)
    }

    @JvmStatic
    fun createTypeface(familyName: String): Typeface {
        return Typeface.create(familyName, Typeface.NORMAL)
    }

    @JvmStatic
    fun loadFontResource(id: Int): Typeface? {
        return ResourcesCompat.getFont(WiseApplication.context, id)
    }
}
