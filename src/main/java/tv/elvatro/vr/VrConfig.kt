/*
 * Holds the projection choices offered to the user and sets up the VR library builder for a player
 * activity. The builder gets barrel distortion, one shared director factory with a fixed near
 * scale, and a VideoViewModeProvider as projection factory. Through that factory, the custom mode
 * numbers in items resolve to this app's flat and half-sphere projections, while the other numbers
 * are not handled by it.
 */
package tv.elvatro.vr

import com.asha.vrlib.MD360Director
import com.asha.vrlib.MD360DirectorFactory
import com.asha.vrlib.MDVRLibrary
import com.asha.vrlib.model.BarrelDistortionConfig
import tv.elvatro.R
import tv.elvatro.activities.player.BasePlayerVrActivity
import tv.elvatro.vr.VideoViewModeProvider.Companion.PROJECTION_MODE_CINEMA
import tv.elvatro.vr.VideoViewModeProvider.Companion.PROJECTION_MODE_CINEMA_FIXED
import tv.elvatro.vr.VideoViewModeProvider.Companion.PROJECTION_MODE_SPHERE_STEREO_HORIZONTAL_180
import tv.elvatro.vr.VideoViewModeProvider.Companion.PROJECTION_MODE_SPHERE_STEREO_VERTICAL_180

object VrConfig {

    /**
     * Every entry keeps identifier at its default of 0, so menu items made from this list share
     * that id and are told apart only by their click listeners; -1 goes with the disable title.
     */
    val items = listOf(
            VrProjectionItem(-1, title = R.string.disable, icon = R.drawable.ic_grid_off_white_24dp),
            VrProjectionItem(201, title = R.string.sphere, icon = R.drawable.ic_vr_mono_24dp),
            VrProjectionItem(212, title = R.string.sphere_stereo_horizontal, icon = R.drawable.ic_vr_stereo_horizontal_24dp),
            VrProjectionItem(PROJECTION_MODE_SPHERE_STEREO_HORIZONTAL_180, title = R.string.sphere_stereo_horizontal_180, icon = R.drawable.ic_vr_stereo_horizontal_24dp),
            VrProjectionItem(213, title = R.string.sphere_stereo_vertical, icon = R.drawable.ic_vr_stereo_vertical_24dp),
            VrProjectionItem(PROJECTION_MODE_SPHERE_STEREO_VERTICAL_180, title = R.string.sphere_stereo_vertical_180, icon = R.drawable.ic_vr_stereo_vertical_24dp),
            VrProjectionItem(210, title = R.string.fisheye_horizontal, icon = R.drawable.ic_vr_fisheye_horizontal_24dp),
            VrProjectionItem(211, title = R.string.fisheye_vertical, icon = R.drawable.ic_vr_fisheye_vertical_24dp),
            VrProjectionItem(PROJECTION_MODE_CINEMA, title = R.string.cinema_mode, icon = R.drawable.ic_video_label_white_24dp),
            VrProjectionItem(PROJECTION_MODE_CINEMA_FIXED, title = R.string.cinema_mode_fixed, icon = R.drawable.ic_video_label_white_24dp)
    )

    /**
     * One instance serves every mode: the mode argument is ignored, and each director is built
     * with near scale 0.75.
     */
    private val style = object : MD360DirectorFactory() {
        override fun createDirector(mode: Int): MD360Director {
            return MD360Director.builder().apply { setNearScale(0.75f) }.build()
        }
    }

    fun createBuilder(activity: BasePlayerVrActivity): MDVRLibrary.Builder {
        // Throws IllegalArgumentException if the activity has no video view yet, so call this only
        // after the view exists.
        val view = requireNotNull(activity.videoView)
        val renderParams = BarrelDistortionConfig()
        renderParams.setDefaultEnabled(true)
        renderParams.setScale(0.95f)

        val builder = MDVRLibrary.with(activity)
        builder.barrelDistortionConfig(renderParams)
        builder.directorFactory(style)
        builder.directorFilter(MDVRLibrary.DirectorFilterAdatper())
        builder.displayMode(102)
        builder.interactiveMode(4)
        builder.motionDelay(0)
        builder.projectionFactory(VideoViewModeProvider(view))
        // The activity itself is passed as the handler for unsupported cases, and the builder is
        // returned unbuilt for the caller to finish.
        builder.ifNotSupport(activity)
        return builder
    }
}
