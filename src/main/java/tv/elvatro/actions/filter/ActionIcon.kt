package tv.elvatro.actions.filter

import android.content.Context
import android.graphics.drawable.Drawable
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.IconicsSize
import com.mikepenz.iconics.typeface.IIcon

/**
 * The icon of an action drawn from an icon font, at list icon size.
 */
@Suppress("FunctionName")
fun ActionIcon(context: Context, icon: IIcon): Drawable = IconicsDrawable(context, icon).size(IconicsSize.dp(24))
