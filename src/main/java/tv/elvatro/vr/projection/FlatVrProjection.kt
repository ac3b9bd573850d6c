package tv.elvatro.vr.projection

import android.content.Context
import android.graphics.RectF
import com.asha.vrlib.m.k_2
import com.asha.vrlib.n.d_2
import com.asha.vrlib.n.e_2
import com.asha.vrlib.p.e.g_2
import com.asha.vrlib.p.e.i_2
import tv.elvatro.preferences.AppSettings

class FlatVrProjection(
        private val mPlaneScaleCalculator: g_2.d_2,
        distance: Float,
        private val fixed: Boolean
) : i_2() {

    /**
     * Built once, so b() always returns this same instance.
     */
    private val position = k_2.c().apply { g(-distance) }
    private var renderer: e_2? = null

    override fun a(): com.asha.vrlib.b? {
        return if (fixed) FlatRendererProvider() else null
    }

    override fun b() = position

    override fun c() = renderer

    /**
     * renderer stays null, and c() returns null, until this runs.
     */
    override fun b(context: Context) {
        renderer = e_2(mPlaneScaleCalculator)
        d_2.a(context, renderer)
    }

    override fun c(context: Context) = true

    private inner class FlatRendererProvider : com.asha.vrlib.b() {

        override fun a(mode: Int): FlatRenderer {
            return FlatRenderer(com.asha.vrlib.a.a_2())
        }
    }

    /**
     * All three overrides do nothing.
     */
    private inner class FlatRenderer(builder: com.asha.vrlib.a.a_2) : com.asha.vrlib.a(builder) {

        override fun a(value: Float) = Unit

        override fun b(value: Float) = Unit

        override fun a(values: FloatArray) = Unit
    }

    companion object Factory {

        fun create(aspectRatio: Float, fixed: Boolean): FlatVrProjection {
            // Vertical bounds that match the given aspect ratio
            val heightScale = 0.5f - 1f / (aspectRatio * 2f)
            // Example: aspectRatio 16/9 gives heightScale 0.21875 and bounds 0.21875..0.78125, a
            // height of 9/16. At ratio 1 the bounds are the full 0..1. Below 1, heightScale goes
            // negative and the bounds reach past 0..1.
            val bounds = RectF(0f, heightScale, 1f, 1f - heightScale)
            val calculator = g_2.d_2(207, bounds)
            // Half of AppSettings.screenDistance is passed, and position stores it negated.
            return FlatVrProjection(calculator, AppSettings.screenDistance / 2f, fixed)
        }
    }
}
