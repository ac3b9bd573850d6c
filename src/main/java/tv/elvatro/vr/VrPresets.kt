package tv.elvatro.vr

import android.content.Context
import com.asha.vrlib.m.g_2
import com.asha.vrlib.m.k_2
import tv.elvatro.R
import tv.elvatro.vr.bitmap.ContentBitmapLoader

object VrPresets {

    /**
     * Four presets, and createDisplays returns one display for each, in this order.
     */
    private val projections = listOf(
            k_2.c().apply { e(-8f); f(-90f) },
            k_2.c().apply { e(8f); f(90f) },
            k_2.c().apply { d(-8f); b(90f) },
            k_2.c().apply { d(8f); b(-90f) }
    )

    @JvmStatic
    fun createDisplays(context: Context): List<com.asha.vrlib.o.b> {
        return projections.map { buildDisplay(context, it) }
    }

    /**
     * Each display gets its own ContentBitmapLoader built on the given context.
     */
    private fun buildDisplay(context: Context, projection: k_2): com.asha.vrlib.o.b {
        val builder = g_2.a(ContentBitmapLoader(context))
        builder.a(context, R.mipmap.ic_launcher)
        builder.a(projection)
        return com.asha.vrlib.o.i.c_2(builder)
    }
}
