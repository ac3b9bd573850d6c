/*
 * Adds Cast playback to the mobile player fragment by moving playback between a CastPlayer and
 * localPlayer. The CastPlayer is held through the bindPlayer delegate on the view model's
 * castPlayer, and it is built in onInitialize only when none is held. Session availability
 * callbacks then switch the active player.
 */
package tv.elvatro.fragments.player

import android.os.Bundle

import androidx.fragment.app.viewModels

import casting.CastManager

import com.google.android.exoplayer2.ext.cast.CastPlayer
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener

import converters.CastMediaItemConverter

import delegates.bindPlayer

import tv.elvatro.viewmodels.CastPlayerViewModel

abstract class BasePlayerCastFragment : BasePlayerMobileFragment(), SessionAvailabilityListener {

    private var castPlayer by bindPlayer { viewModel::castPlayer }
    private val mediaItemConverter by lazy { CastMediaItemConverter() }
    override val viewModel by viewModels<CastPlayerViewModel>()

    /**
     * Yields null when CastManager has no cast context, so castPlayer can stay null.
     */
    protected open fun createCastPlayer() =
        CastManager.getCastContext()?.let { CastPlayer(it, mediaItemConverter) }

    override fun onCastSessionAvailable() {
        switchPlayer(castPlayer)
    }

    override fun onCastSessionUnavailable() {
        switchPlayer(localPlayer)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        castPlayer?.setSessionAvailabilityListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        castPlayer?.setSessionAvailabilityListener(null)
    }

    override fun onInitialize() {
        super.onInitialize()

        // Reuses a player the view model already holds instead of building a second one.
        if (castPlayer == null) {
            castPlayer = createCastPlayer()
        }
    }

    // Starts on the cast player when a cast session is already connected
    override fun setInitialPlayer() {
        // takeIf gives null when not connected, so the elvis falls back to the parent's choice, as
        // it also does when castPlayer is null.
        castPlayer?.takeIf { CastManager.isConnected() }?.let(::switchPlayer)
            ?: super.setInitialPlayer()
    }

    /**
     * Gives false whenever the active player is a CastPlayer, so finishing does not pause it;
     * otherwise the parent's rule decides.
     */
    override fun shouldPauseOnFinish() = player !is CastPlayer &&
            super.shouldPauseOnFinish()

}
