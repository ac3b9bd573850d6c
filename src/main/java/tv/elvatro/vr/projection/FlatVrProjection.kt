/*
 * Draws the video on a flat plane in front of the viewer, at half the configured screen distance,
 * with vertical bounds cropped to the video's aspect ratio. In fixed mode it supplies its own
 * director whose drag and sensor updates do nothing, so the plane stays in place. Otherwise no
 * director factory is substituted.
 */
package tv.elvatro.vr.projection

import android.content.Context
import android.graphics.RectF
import com.asha.vrlib.MD360Director
import com.asha.vrlib.MD360DirectorFactory
import com.asha.vrlib.model.MDPosition
import com.asha.vrlib.objects.MDObject3DHelper
import com.asha.vrlib.objects.MDPlane
import com.asha.vrlib.strategy.projection.PlaneProjection
import com.asha.vrlib.strategy.projection.SphereProjection
import tv.elvatro.preferences.AppSettings

class FlatVrProjection(
        private val mPlaneScaleCalculator: PlaneProjection.PlaneScaleCalculator,
        distance: Float,
        private val fixed: Boolean
) : SphereProjection() {

    private val position = MDPosition.newInstance().apply { setZ(-distance) }
    private var renderer: MDPlane? = null

    override fun hijackDirectorFactory(): MD360DirectorFactory? {
        return if (fixed) FlatRendererProvider() else null
    }

    override fun getModelPosition() = position

    override fun getObject3D() = renderer

    override fun turnOnInGL(context: Context) {
        renderer = MDPlane(mPlaneScaleCalculator)
        MDObject3DHelper.loadObj(context, renderer)
    }

    override fun isSupport(context: Context) = true

    private inner class FlatRendererProvider : MD360DirectorFactory() {

        override fun createDirector(mode: Int): FlatRenderer {
            return FlatRenderer(MD360Director.Builder())
        }
    }

    /**
     * The empty overrides drop touch deltas and sensor rotation, so the camera stays where it
     * started.
     */
    private inner class FlatRenderer(builder: MD360Director.Builder) : MD360Director(builder) {

        override fun setDeltaX(value: Float) = Unit

        override fun setDeltaY(value: Float) = Unit

        override fun updateSensorMatrix(values: FloatArray) = Unit
    }

    companion object Factory {

        fun create(aspectRatio: Float, fixed: Boolean): FlatVrProjection {
            // Vertical bounds that match the given aspect ratio
            val heightScale = 0.5f - 1f / (aspectRatio * 2f)
            val bounds = RectF(0f, heightScale, 1f, 1f - heightScale)
            val calculator = PlaneProjection.PlaneScaleCalculator(207, bounds)
            return FlatVrProjection(calculator, AppSettings.screenDistance / 2f, fixed)
        }
    }
}
