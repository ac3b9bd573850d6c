/*
 * Maps the four custom projection mode numbers in the companion to projection strategies for the
 * VR library. The cinema modes become flat planes sized from the video view's aspect ratio, and
 * the 180 modes become half-sphere stereo meshes split horizontally or vertically.
 */
package tv.elvatro.vr

import com.asha.vrlib.common.MDDirection
import com.asha.vrlib.strategy.projection.AbsProjectionStrategy
import com.asha.vrlib.strategy.projection.IMDProjectionFactory
import tv.elvatro.player.VideoView
import tv.elvatro.vr.projection.DirectionalVrProjection
import tv.elvatro.vr.projection.FlatVrProjection

class VideoViewModeProvider(private val videoView: VideoView) : IMDProjectionFactory {

    /**
     * The aspect ratio is read when this is called, so a strategy keeps the ratio the view had at
     * that moment; any other mode returns null.
     */
    override fun createStrategy(mode: Int): AbsProjectionStrategy? {
        return when (mode) {
            PROJECTION_MODE_CINEMA -> FlatVrProjection.create(videoView.aspectRatio, false)
            PROJECTION_MODE_CINEMA_FIXED -> FlatVrProjection.create(videoView.aspectRatio, true)
            PROJECTION_MODE_SPHERE_STEREO_HORIZONTAL_180 -> DirectionalVrProjection(MDDirection.HORIZONTAL)
            PROJECTION_MODE_SPHERE_STEREO_VERTICAL_180 -> DirectionalVrProjection(MDDirection.VERTICAL)
            else -> null
        }
    }

    companion object {
        const val PROJECTION_MODE_CINEMA = 1000
        const val PROJECTION_MODE_CINEMA_FIXED = 1001
        const val PROJECTION_MODE_SPHERE_STEREO_HORIZONTAL_180 = 1002
        const val PROJECTION_MODE_SPHERE_STEREO_VERTICAL_180 = 1003
    }
}
