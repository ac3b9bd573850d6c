/*
 * Builds four hotspot plugins placed eight units to the left, right, below and above the viewer,
 * all showing the launcher icon. Each one is turned 90 degrees so that its face points back toward
 * the center.
 */
package tv.elvatro.vr

import android.content.Context
import com.asha.vrlib.model.MDHotspotBuilder
import com.asha.vrlib.model.MDPosition
import com.asha.vrlib.plugins.MDAbsPlugin
import com.asha.vrlib.plugins.hotspot.MDSimpleHotspot
import tv.elvatro.R
import tv.elvatro.vr.bitmap.ContentBitmapLoader

object VrPresets {

    private val projections = listOf(
            MDPosition.newInstance().apply { setX(-8f); setYaw(-90f) },
            MDPosition.newInstance().apply { setX(8f); setYaw(90f) },
            MDPosition.newInstance().apply { setY(-8f); setAngleX(90f) },
            MDPosition.newInstance().apply { setY(8f); setAngleX(-90f) }
    )

    @JvmStatic
    fun createDisplays(context: Context): List<MDAbsPlugin> {
        // Each call creates new plugins and bitmap loaders, but they all share the same MDPosition
        // objects held in projections.
        return projections.map { buildDisplay(context, it) }
    }

    private fun buildDisplay(context: Context, projection: MDPosition): MDAbsPlugin {
        val builder = MDHotspotBuilder.create(ContentBitmapLoader(context))
        builder.provider(context, R.mipmap.ic_launcher)
        builder.position(projection)
        return MDSimpleHotspot(builder)
    }
}
