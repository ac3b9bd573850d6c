/*
 * Lists nearby cast devices as cards and plays the host activity's station once the chosen device
 * is ready. A discovery listener, attached for the fragment's whole life, adds, removes and
 * refreshes cards as devices come and go. Discovery itself and the Cast session listener run only
 * between onResume and onPause. Clicking a card connects to that card's service, and playback then
 * starts either from the device-ready listener or, for Cast, from the session-start callback.
 */
package tv.elvatro.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.service.DeviceService
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManager
import com.mikepenz.fastadapter.IAdapter
import st.lowlevel.framework.extensions.toast
import tv.elvatro.R
import tv.elvatro.actions2.StationFragmentHelper
import tv.elvatro.activities.ExternalCastActivity
import tv.elvatro.adapters.CardDeviceItem
import tv.elvatro.cast.chromecast.CastUtils
import tv.elvatro.cast.chromecast.listeners.SessionListenerAdapter
import tv.elvatro.cast.connect.ConnectFacade
import tv.elvatro.cast.connect.ConnectManager
import tv.elvatro.cast.connect.DiscoveryController
import tv.elvatro.cast.connect.g.DeviceListenerAdapter
import tv.elvatro.cast.connect.g.DiscoveryListenerAdapter
import tv.elvatro.cast.connect.g.MainThreadDiscoveryListener
import tv.elvatro.fragments.base.RecyclerFragment
import tv.elvatro.models.Station

class ExternalCastFragment : RecyclerFragment<CardDeviceItem>() {

    /**
     * One controller per fragment instance, created on first use in onCreate.
     */
    private val discoveryManager: DiscoveryController by lazy {
        DiscoveryController()
    }

    /**
     * Read from ConnectFacade on every access rather than cached.
     */
    private val discoveryWrapper: ConnectManager
        get() = ConnectFacade.connectManager

    private val sessionListener = object : SessionListenerAdapter<Session>() {
        override fun onSessionStarted(session: Session, sessionId: String) {
            playStation()
        }
    }

    private val deviceReadyListener = object : DeviceListenerAdapter() {
        override fun onDeviceReady(device: ConnectableDevice) {
            // Removing itself first means later ready events on the same device do not start
            // playback again.
            device.removeListener(this)
            playStation()
        }
    }

    private val deviceListener = MainThreadDiscoveryListener(object : DiscoveryListenerAdapter() {

        override fun onDeviceAdded(manager: DiscoveryManager, device: ConnectableDevice) {
            // One card per service, so a device that offers two services shows two cards.
            device.services
                .map { CardDeviceItem(device, it) }
                .forEach { itemAdapter?.add(it) }
        }

        override fun onDeviceRemoved(manager: DiscoveryManager, device: ConnectableDevice) {
            // Indices come highest first, so each removal leaves the remaining indices valid.
            findDeviceIndices(device).forEach { itemAdapter?.remove(it) }
        }

        override fun onDeviceUpdated(manager: DiscoveryManager, device: ConnectableDevice) {
            findDeviceIndices(device).forEach { adapter?.notifyAdapterItemChanged(it) }
        }
    })

    private fun registerSessionListener() {
        val manager = getSessionManager()
        manager?.addSessionManagerListener(sessionListener)
    }

    private fun unregisterSessionListener() {
        val manager = getSessionManager()
        manager?.removeSessionManagerListener(sessionListener)
    }

    /**
     * Null when the fragment is not attached to a context, which turns both register and
     * unregister into no-ops.
     */
    private fun getSessionManager(): SessionManager? {
        val context = context
        return if (context != null) {
            CastUtils.getSessionManager(context)
        } else {
            null
        }
    }

    private fun getStation(): Station? {
        return (activity as? ExternalCastActivity)?.buildStation()
    }

    /**
     * Does nothing when the host is not an ExternalCastActivity or when it builds no station.
     */
    fun playStation() {
        getStation()?.let { StationFragmentHelper(this).showStation(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance across configuration changes, so onCreate and onDestroy, which add
        // and remove the discovery listener, run once for its life.
        retainInstance = true
        discoveryManager.addListener(deviceListener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_external_cast, container, false)

    override fun onDestroy() {
        super.onDestroy()
        discoveryManager.removeListener(deviceListener)
    }

    override fun onPause() {
        super.onPause()
        unregisterSessionListener()
        discoveryManager.stopDiscovery()
    }

    override fun onResume() {
        super.onResume()
        registerSessionListener()
        discoveryManager.startDiscovery()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showContent(true, false)
    }

    override fun onClick(v: View?, adapter: IAdapter<CardDeviceItem>, item: CardDeviceItem, position: Int): Boolean {
        // Connects with the service of the card that was clicked.
        connectDevice(item.device, item.service)
        return true
    }

    private fun connectDevice(device: ConnectableDevice, service: DeviceService?) {
        // An existing connection goes straight to the ready path. Otherwise, playback waits for
        // the device to report that it is ready.
        if (discoveryWrapper.isConnectedTo(device, service)) {
            deviceReadyListener.onDeviceReady(device)
        } else {
            device.addListener(deviceReadyListener)
            discoveryWrapper.connect(device, service)
            toast(R.string.connecting_device)
        }
    }

    /**
     * Example: cards for the device at positions 1 and 3 give [3, 1], whereas removing 1 first
     * would shift the other card to 2. An absent adapter gives an empty list.
     */
    private fun findDeviceIndices(device: ConnectableDevice) = itemAdapter?.adapterItems?.mapIndexed { i, card -> if (card.device == device) i else null }?.filterNotNull()?.reversed() ?: emptyList()

}
