/*
 * Plays a station through a local engine service. The fragment binds the AIDL client when it is
 * created and receives engine messages in handleMessage. A status message opens an IxritraSession
 * that requests a manifest for the media URL. The session reports back through onResult, and its
 * polled TorrentStats then feed onStatusResponse, which turns the prebuf, dl and buf states into
 * messages and the ready flag. Subclasses only render, by overriding showMessage and
 * onReadyChanged, while stopping disposes the poll and drops the session, and onDestroy also
 * unbinds the client.
 */
package tv.elvatro.fragments.base

import android.os.Bundle
import android.os.Message
import android.view.View
import com.hannesdorfmann.fragmentargs.annotation.Arg
import io.reactivex.disposables.Disposable
import org.ixritra.engine.service.v0.AIDLClient
import org.ixritra.engine.service.v0.IxriTraEngineMessages
import st.lowlevel.framework.extensions.finish
import st.lowlevel.framework.extensions.observeOnMain
import st.lowlevel.framework.extensions.toast
import tv.elvatro.WiseApplication
import tv.elvatro.ixritra.IxritraHelper
import tv.elvatro.ixritra.IxritraMessageHandler
import tv.elvatro.ixritra.IxritraSession
import tv.elvatro.messaging.MessageHandler
import tv.elvatro.ixritra2.QueryKey
import tv.elvatro.ixritra2.TorrentStats
import tv.elvatro.actions.filter.MediaActions
import tv.elvatro.common.R
import tv.elvatro.fragments.IxriTraFragment
import tv.elvatro.fragments.MediaFragmentBuilder
import tv.elvatro.preferences.SharedPrefs
import tv.elvatro.models.bases.BaseMedia
import tv.elvatro.models.factories.VimediaFactory
import garnorix.models.Vimedia

/**
 * Binds the engine AIDL client in onCreate and reacts to its messages. When it reports a start,
 * opens a session on the engine's port (setting "ixritraEnginePort", 6878 by default), then
 * polls its status to drive the on-screen messages and the ready state.
 */
abstract class AcePlayerFragment : CleanupFragment(), IxritraSession.Callback,
    MessageHandler {

    companion object

    @Arg(key = "media")
    lateinit var media: Vimedia

    @Arg(key = "station")
    lateinit var station: BaseMedia

    /**
     * Saved under the "ready" bundle key, restored in onCreate and reapplied to each new view in
     * onViewCreated.
     */
    private var ready: Boolean = false

    /**
     * Set by a prebuf status and cleared by the next dl status, so the external player opens once
     * per prebuffering phase rather than on every speed update.
     */
    private var prebuffering: Boolean = false

    private var aceClient: AIDLClient? = null

    /**
     * Non-null while a session exists; startPlayback ignores further status messages until
     * stopPlayer clears it.
     */
    private var player: IxritraSession? = null

    private var statusSubscription: Disposable? = null

    /** region Client methods **/

    private fun connectClient() {
        val app = WiseApplication.instance
        aceClient = AIDLClient(app).apply {
            handler = IxritraMessageHandler(this@AcePlayerFragment)
            bind()
        }
    }

    /**
     * Disposes the poll before dropping the session so no more responses for it reach
     * onStatusResponse.
     */
    private fun stopPlayer() {
        statusSubscription?.dispose()
        statusSubscription = null
        player = null
        setReady(false)
    }

    private fun disconnectClient() {
        aceClient?.unbind()
    }

    /** endregion **/

    /** region Abstraction Layer **/

    protected open fun onReadyChanged(ready: Boolean) {
    }

    open fun showMessage(message: String) {
    }

    /** endregion **/

    /** region MessageHandler **/

    override fun handleMessage(msg: Message) {
        // Started and progress only show text, status starts playback with arg1, stopped stops it,
        // and any other code is ignored.
        when (msg.what) {
            IxriTraEngineMessages.MSG_ENGINE_STARTED -> {
                showResourceMessage(R.string.unpacking)
            }
            IxriTraEngineMessages.MSG_ENGINE_PROGRESS -> {
                showResourceMessage(R.string.starting)
            }
            IxriTraEngineMessages.MSG_ENGINE_STATUS -> {
                startPlayback(msg.arg1)
            }
            IxriTraEngineMessages.MSG_ENGINE_STOPPED -> {
                stopPlayback()
            }
        }
    }

    /**
     * Returns at once while a session is open. A URL with no recognised source type stops playback
     * instead of opening a session.
     */
    protected fun startPlayback(pieceLength: Int) {
        var url = media.url
        if (player != null) return
        val type = IxritraHelper.getSourceType(url)
        if (type == null) {
            stopPlayback()
            return
        }
        // ID sources are requested by the host that IxritraHelper extracts. If there is none,
        // playback is stopped.
        if (type == QueryKey.ID) {
            url = IxritraHelper.getHost(url) ?: run {
                stopPlayback()
                return
            }
        }
        player = IxritraSession(SharedPrefs.getInt("ixritraEnginePort", 6878), this).apply {
            requestManifest(type, url)
        }
    }

    protected fun showPrebuffering(progress: Int) {
        prebuffering = true
        showFormattedMessage(R.string.prebuffering, progress)
    }

    protected fun stopPlayback() {
        stopPlayer()
        showResourceMessage(R.string.stopped)
    }

    /**
     * Asks the engine to stop and then calls finish; unbinding is left to onDestroy.
     */
    fun releaseClient() {
        aceClient?.stop()
        finish()
    }

    /** endregion **/

    /** region Fragment overrides **/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The concrete subclass must be an IxriTraFragment, or this cast throws
        // ClassCastException.
        MediaFragmentBuilder.inject(this as IxriTraFragment)
        // A retained instance keeps the bound client and any open session across configuration
        // changes.
        retainInstance = true
        setHasOptionsMenu(true)
        // On first creation there is no bundle, so ready starts as false.
        ready = savedInstanceState?.getBoolean("ready")
            ?: false
        connectClient()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopPlayer()
        disconnectClient()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("ready", ready)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setReady(ready)
    }

    /** endregion **/

    /** region SessionCallback **/

    override fun onResult(success: Boolean) {
        // Results that arrive after stopPlayer has cleared the session are dropped.
        val player = player ?: return
        if (!success) {
            // A failed manifest request shows a toast and closes the screen through
            // showStatusMessage.
            showStatusMessage(R.string.unable_play_station)
            return
        }

        // Responses are delivered on the main thread. An error is swallowed by IgnoreErrorConsumer
        // and, as with any Rx error, ends the stream, so status updates then stop without notice.
        statusSubscription = player.pollResponse()
            .observeOnMain()
            .subscribe(FunctionConsumer(::onStatusResponse), IgnoreErrorConsumer)
    }

    /** endregion **/

    /** region Misc **/

    private fun showResourceMessage(messageRes: Int) {
        // Fragment.getString needs an attached context, so messages arriving while detached are
        // skipped.
        if (activity != null) {
            showMessage(getString(messageRes))
        }
    }

    private fun showFormattedMessage(messageRes: Int, vararg formatArgs: Any?) {
        if (activity != null) {
            showMessage(getString(messageRes, *formatArgs))
        }
    }

    /**
     * Unlike the two helpers above, this shows a toast and then finishes instead of passing text
     * to showMessage.
     */
    private fun showStatusMessage(messageRes: Int) {
        toast(messageRes)
        finish()
    }

    private fun setReady(ready: Boolean) {
        this.ready = ready
        onReadyChanged(ready)
    }

    private fun getPlayerUrl() = player?.getPlaybackUrl()

    fun openExternalPlayer() {
        // Each step may yield null and silently end the chain: no session, an empty URL, no
        // Vimedia built from it, or no activity.
        getPlayerUrl()?.takeIf(String::isNotEmpty)?.let { url ->
            VimediaFactory.create(url)?.let { vimedia ->
                activity?.let {
                    MediaActions.open(it, station, vimedia)
                }
            }
        }
    }

    protected fun onStatusResponse(response: TorrentStats) {
        val status = response.status
        // Null or empty statuses are skipped here, and statuses other than the three below fall
        // through the when unhandled.
        if (status.isNullOrEmpty()) return
        when (status) {
            "prebuf" -> showPrebuffering(response.totalProgress)
            "dl" -> onDownloadSpeed(response.speedDown)
            "buf" -> onBuffering(response.totalProgress)
        }
    }

    protected fun onDownloadSpeed(speed: Int) {
        // Only the first dl after a prebuf phase opens the external player; later speed updates
        // just refresh the message.
        if (prebuffering) {
            openExternalPlayer()
        }
        prebuffering = false
        ready = true
        setReady(true)
        showFormattedMessage(R.string.downloading_speed, speed)
    }

    protected fun onBuffering(progress: Int) {
        showFormattedMessage(R.string.buffering, progress)
    }

    /** endregion **/

}
