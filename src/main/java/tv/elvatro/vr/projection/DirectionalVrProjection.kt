/*
 * A stereo sphere projection that draws a custom SphereMesh built for the given split direction,
 * and turns the model half a turn around the Y axis.
 */
package tv.elvatro.vr.projection

import android.content.Context
import com.asha.vrlib.common.MDDirection
import com.asha.vrlib.model.MDPosition
import com.asha.vrlib.objects.MDAbsObject3D
import com.asha.vrlib.objects.MDObject3DHelper
import com.asha.vrlib.strategy.projection.StereoSphereProjection
import tv.elvatro.vr.sphere.SphereMesh

class DirectionalVrProjection(private val direction: MDDirection) : StereoSphereProjection(direction) {

    /**
     * Stays null until turnOnInGL runs.
     */
    private var renderer: MDAbsObject3D? = null

    override fun getObject3D() = renderer

    // angleY = 180
    override fun getModelPosition() = MDPosition.newInstance().apply { setAngleY(180f) }

    override fun turnOnInGL(context: Context) {
        renderer = SphereMesh(direction)
        MDObject3DHelper.loadObj(context, renderer)
    }
}
