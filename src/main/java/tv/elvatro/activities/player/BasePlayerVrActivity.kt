/*
 * Adds VR playback on top of the mobile player. When media loads, its ProjectionType is mapped to
 * a projection mode, and the plain surface render view is swapped for a VrGLSurfaceView whose
 * MDVRLibrary handles projection, display mode and plugins. A negative mode swaps back and
 * destroys the renderer. renderMode holds the last applied mode and drives which menu items are
 * visible. A magnet sensor tap and some media keys control playback, and the renderer and sensor
 * follow the activity's resume, pause and destroy callbacks.
 */
package tv.elvatro.activities.player

import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import com.asha.vrlib.MDVRLibrary
import tv.danmaku.ijk.media.widget.IRenderView
import tv.elvatro.R
import tv.elvatro.extensions.setOptionalIconsVisible
import tv.elvatro.ffmpeg.VrGLSurfaceView
import tv.elvatro.player.bases.BaseRenderVideoView
import tv.elvatro.util.Choices
import tv.elvatro.vr.VrConfig
import tv.elvatro.vr.VideoViewModeProvider.Companion.PROJECTION_MODE_CINEMA
import tv.elvatro.vr.VideoViewModeProvider.Companion.PROJECTION_MODE_SPHERE_STEREO_HORIZONTAL_180
import tv.elvatro.vr.VideoViewModeProvider.Companion.PROJECTION_MODE_SPHERE_STEREO_VERTICAL_180
import tv.elvatro.vr.VrPresets
import tv.elvatro.vr.sensors.MagnetSensor
import garnorix.models.ProjectionType
import garnorix.models.Vimedia

abstract class BasePlayerVrActivity : BasePlayerMobileActivity(),
    MagnetSensor.VrListener,
    MDVRLibrary.INotSupportCallback {

    private val magnetSensor by lazy {
        MagnetSensor(this)
    }

    private var cardboardItem: MenuItem? = null
    private var projectionItem: MenuItem? = null
    private var vrRenderer: VrGLSurfaceView? = null
    /**
     * A value of -1 means the normal surface render view is in use; any value of zero or above is
     * a VR projection mode.
     */
    private var renderMode = -1

    // Helper properties
    private val activeRenderView: IRenderView? get() = videoView?.renderView
    private val vrLibrary: MDVRLibrary? get() = vrRenderer?.vrLibrary
    private val currentVrMode: Int? get() = vrLibrary?.displayMode

    /**
     * Propiedad que comprueba si se encuentra
     * activo el modo Cardboard
     */
    val isCardboardMode: Boolean
        get() {
            val surfaceView = activeRenderView
            // The display mode is only read when the VR renderer is the attached render view, and
            // mode 102 is taken as Cardboard.
            if (surfaceView === vrRenderer) {
                val mode = currentVrMode
                return mode != null && mode == 102
            }
            return false
        }

    /**
     * Metodo que se encarga de añadir
     * los plugins del SDK VR
     */
    protected open fun addVrPlugins() {
        vrLibrary?.apply {
            VrPresets.createDisplays(this@BasePlayerVrActivity).forEach { addPlugin(it) }
        }
    }

    protected open fun createVrRenderer() {
        // Reuses the existing renderer, so switching projection keeps a single surface; a newly
        // created one is resumed right away.
        val surfaceView = vrRenderer ?: VrGLSurfaceView(this, VrConfig.createBuilder(this)).apply {
            resume()
        }

        vrRenderer = surfaceView
    }

    /**
     * Método que se encarga de destruir
     * el renderizador VR
     */
    private fun destroyVrRenderer() {
        vrRenderer?.destroy()
        vrRenderer = null
    }

    /**
     * Método que se encarga de aplicar
     * el modo VR indicado
     */
    private fun applyRenderMode(mode: Int) {
        renderMode = mode
        // A negative mode, such as the -1 fallback from onMediaLoaded, returns to the normal
        // surface view.
        if (mode < 0) return resetRenderMode()

        createVrRenderer()
        videoView?.renderView = vrRenderer

        vrLibrary?.switchProjectionMode(this, mode)
        vrLibrary?.notifyPlayerChanged()

        // Display plugins are added only for the cinema mode.
        if (mode == PROJECTION_MODE_CINEMA) {
            addVrPlugins()
        }

        // Menu visibility depends on renderMode, which was already updated above.
        updateMenuVisibility(mediaHandler2().currentMedia)
    }

    private fun resetRenderMode() {
        videoView?.setRender(BaseRenderVideoView.RENDER_SURFACE_VIEW)
        destroyVrRenderer()
        updateMenuVisibility(mediaHandler2().currentMedia)
    }

    override fun onMediaLoaded() {
        super.onMediaLoaded()

        // Aplicamos el modo VR detectado
        val vimedia = mediaHandler2().currentMedia
        val vrMode = vimedia?.vr

        // Media with no detected projection keeps the normal view and only refreshes the menu; any
        // unlisted ProjectionType maps to -1 and resets the view.
        if (vrMode != null && vrMode != ProjectionType.NONE) {
            applyRenderMode(when (vrMode) {
                ProjectionType.MONO_360 -> 201
                ProjectionType.STEREO_360_LR -> 212
                ProjectionType.STEREO_360_TB -> 213
                ProjectionType.FISHEYE_LR -> 210
                ProjectionType.FISHEYE_TB -> 211
                ProjectionType.STEREO_180_LR -> PROJECTION_MODE_SPHERE_STEREO_HORIZONTAL_180
                ProjectionType.STEREO_180_TB -> PROJECTION_MODE_SPHERE_STEREO_VERTICAL_180
                else -> -1
            })
        } else {
            updateMenuVisibility(vimedia)
        }
    }

    /**
     * [MagnetSensor.VrListener] Método que
     * alterna la reproducción
     */
    override fun onVrTap() {
        togglePlayPause()
    }

    /**
     * Callback del SDK VR: ante el modo 4
     * se aplica el modo 1
     */
    override fun onNotSupport(mode: Int) {
        // Only mode 4 is handled, by falling back to interactive mode 1; other unsupported modes
        // are ignored.
        if (mode != 4) return
        vrLibrary?.switchInteractiveMode(this, 1)
    }

    /*
     * Implementación KeyEvents
     */

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The three keys are consumed on both down and up but act only on non-up events, so one
        // press fires once and a held key repeats.
        return when (event.keyCode) {
            KeyEvent.KEYCODE_VOLUME_MUTE -> {
                if (event.action != KeyEvent.ACTION_UP) togglePlayPause()
                true
            }
            KeyEvent.KEYCODE_MEDIA_PREVIOUS -> {
                if (event.action != KeyEvent.ACTION_UP) seekRelative(-5000)
                true
            }
            KeyEvent.KEYCODE_MEDIA_NEXT -> {
                if (event.action != KeyEvent.ACTION_UP) seekRelative(5000)
                true
            }
            else -> super.dispatchKeyEvent(event)
        }
    }

    private fun seekRelative(relative: Int) {
        // Clamped at zero: at 3000 ms, a -5000 jump gives -2000 and seeks to 0.
        var position: Long = currentPosition + relative
        if (position < 0) position = 0
        videoView?.seekTo(position)
    }

    /*
     * Implementación Menu
     */

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.activity_player_vr, menu)

        cardboardItem = menu.findItem(R.id.itemCardboard)
        // The projection submenu is filled once, when the menu is created.
        projectionItem = menu.findItem(R.id.itemProjection)
            ?.also { addProjectionMenuItems(it.subMenu) }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemCardboard -> {
                toggleVrMode()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Metodo que se encarga de añadir
     * menú con todos los tipos de proyección
     * VR existentes.
     */
    private fun addProjectionMenuItems(menu: Menu) {
        // Each VrConfig entry applies its own projection mode when chosen, which also makes the
        // cardboard item visible.
        VrConfig
            .items
            .forEach { item ->
                item.addToMenu(menu) { applyRenderMode(it.projection) }
            }
        menu.setOptionalIconsVisible(true)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        updateMenuVisibility(mediaHandler2().currentMedia)
        return super.onPrepareOptionsMenu(menu)
    }

    private fun updateMenuVisibility(vimedia: Vimedia?) {
        if (vimedia == null) return

        // The Cardboard toggle appears only while a VR mode is active, and the manual projection
        // menu only for media with no detected projection.
        cardboardItem?.isVisible = (renderMode >= 0)
        projectionItem?.isVisible = (vimedia.vr == ProjectionType.NONE)
    }

    /**
     * Método que se encarga de alternar
     * entre el modo Cardboard y el modo normal
     */
    private fun toggleVrMode() {
        // Does nothing until the VR library exists; the mode chosen by Choices.select from 101 and
        // 102 is applied, with anti-distortion on only for 102.
        currentVrMode?.let {
            Choices.select(it, 101, 102)
        }?.let {
            vrLibrary?.setAntiDistortionEnabled(it == 102)
            vrLibrary?.switchDisplayMode(this, it)
        }
    }

    /*
     * Overrides
     */

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        magnetSensor.setListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        vrRenderer?.destroy()
    }

    override fun onResume() {
        super.onResume()
        // The tap sensor only listens while the activity is resumed, and the GL renderer is paused
        // and resumed along with it.
        magnetSensor.start()
        vrRenderer?.resume()
    }

    override fun onPause() {
        super.onPause()
        magnetSensor.stop()
        vrRenderer?.pause()
    }

}
