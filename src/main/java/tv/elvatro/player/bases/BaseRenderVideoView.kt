/*
 * Hosts the video render surface inside this FrameLayout and keeps it in step with the player.
 * Each constructor installs a SurfaceView renderer. Assigning renderView detaches the old one by
 * clearing the player display, its callback and its child view. It then gives the new one the
 * current aspect mode, rotation, sample aspect and video size, and adds it centred at index 0.
 * RenderCallback acts only on its current renderer's surface: creation opens the video or binds
 * the surface, a size change starts pending playback, and destruction releases the player without
 * a stop.
 */
package tv.elvatro.player.bases

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import tv.danmaku.ijk.media.widget.IRenderView
import tv.danmaku.ijk.media.widget.SurfaceRenderView
import tv.danmaku.ijk.media.widget.TextureRenderView

abstract class BaseRenderVideoView : BaseVideoView {
    constructor(context: Context) : super(context) {
        setRender(RENDER_SURFACE_VIEW)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setRender(RENDER_SURFACE_VIEW)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setRender(RENDER_SURFACE_VIEW)
    }

    /**
     * currentAspectRatio holds the IRenderView mode and aspectRatioIndex its position in
     * ASPECT_RATIOS; toggleAspectRatio keeps the two in step.
     */
    private var currentAspectRatio = ASPECT_RATIOS[0]
    private var aspectRatioIndex = 0
    private val renderCallback = RenderCallback()

    /**
     * Falls back to 1 while either dimension is unknown; e.g. 1920x1080 gives about 1.78.
     */
    val aspectRatio: Float get() = if (videoHeight > 0 && videoWidth > 0) {
        videoWidth.toFloat() / videoHeight.toFloat()
    } else {
        1f
    }

    override var renderView: IRenderView? = null
        set(value) {
            // Assigning the same view again does nothing, so the child is not detached and added
            // back.
            if (field === value) return

            field?.also {
                detachRenderView(it)
            }

            field = value

            value?.also {
                it.setAspectRatio(currentAspectRatio)
                it.setVideoRotation(videoRotationDegree)

                // Sample aspect and size are pushed only when both parts are positive, so a
                // renderer attached before these are known keeps its defaults.
                if (videoSarNum > 0 && videoSarDen > 0) {
                    it.setVideoSampleAspectRatio(videoSarNum, videoSarDen)
                }

                if (videoWidth > 0 && videoHeight > 0) {
                    it.setVideoSize(videoWidth, videoHeight)
                }

                val layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                )

                // Index 0 places the surface beneath any other children of this layout.
                it.view.also { view ->
                    addView(view, 0, layoutParams)
                }

                it.addRenderCallback(renderCallback)
            }
        }

    fun setRender(render: Int) {
        // An unknown render code returns without touching the current renderer; RENDER_NONE
        // detaches it.
        val renderView: IRenderView? = when (render) {
            RENDER_NONE -> null
            RENDER_SURFACE_VIEW -> SurfaceRenderView(context)
            RENDER_TEXTURE_VIEW -> createTextureRenderView()
            else -> return
        }

        this.renderView = renderView
    }

    fun toggleAspectRatio(): Int {
        // Example: from index 4 the next toggle wraps to 0 and mode ASPECT_RATIOS[0]; the new
        // index is returned.
        aspectRatioIndex = (aspectRatioIndex + 1) % ASPECT_RATIOS.size
        currentAspectRatio = ASPECT_RATIOS[aspectRatioIndex]

        renderView?.setAspectRatio(currentAspectRatio)
        return aspectRatioIndex
    }

    private fun detachRenderView(view: IRenderView) {
        mediaPlayer?.setDisplay(null)
        view.removeRenderCallback(renderCallback)
        removeView(view.view)
    }

    private fun createTextureRenderView(): TextureRenderView {
        return TextureRenderView(context).also {
            // When a player already exists, the texture surface is bound to it at once and sized
            // from the player's own dimensions.
            mediaPlayer?.also { mp ->
                it.surfaceHolder.bindToMediaPlayer(mp)
                it.setAspectRatio(currentAspectRatio)
                it.setVideoSampleAspectRatio(mp.videoSarNum, mp.videoSarDen)
                it.setVideoSize(mp.videoWidth, mp.videoHeight)
            }
        }
    }

    private inner class RenderCallback : IRenderView.IRenderCallback {
        override fun onSurfaceChanged(holder: IRenderView.ISurfaceHolder, format: Int, width: Int, height: Int) {
            // Callbacks from a renderer that has since been replaced are ignored.
            if (holder.renderView !== renderView) return

            surfaceWidth = width
            surfaceHeight = height
            // Playback starts only if it was requested and either the renderer does not wait for a
            // resize or the surface matches the video size; a pending seek is applied first.
            val isValidState = (targetState == STATE_PLAYING)
            val hasValidSize = renderView?.shouldWaitForResize() == false ||
                    (videoWidth == width && videoHeight == height)

            if (isValidState && hasValidSize) {
                if (seekWhenPrepared > 0) {
                    seekTo(seekWhenPrepared)
                }

                start()
            }
        }

        override fun onSurfaceCreated(holder: IRenderView.ISurfaceHolder, width: Int, height: Int) {
            if (holder.renderView !== renderView) return

            surfaceHolder = holder

            // Without a player, surface creation triggers openVideo; otherwise the existing player
            // is attached to the new surface.
            if (mediaPlayer == null) {
                openVideo()
            } else {
                bindSurfaceHolder(mediaPlayer, holder)
            }
        }

        override fun onSurfaceDestroyed(holder: IRenderView.ISurfaceHolder) {
            if (holder.renderView !== renderView) return

            surfaceHolder = null
            releaseWithoutStop()
        }
    }

    companion object {
        const val RENDER_NONE = 0
        const val RENDER_SURFACE_VIEW = 1
        const val RENDER_TEXTURE_VIEW = 2
        // IRenderView aspect ratio modes cycled by toggleAspectRatio()
        private val ASPECT_RATIOS = listOf(0, 1, 2, 4, 5)
    }
}
