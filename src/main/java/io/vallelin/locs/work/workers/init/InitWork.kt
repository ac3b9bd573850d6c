/*
 * Carries out one InitWorkEvent. For INIT it checks location permission, passes each non-null
 * result of the helper's initialize to WorkManagerUtils.getAndHandleSafely, and warns if the work
 * infos read for the "xworkInfoTag" tag are null or empty. For SHUTDOWN it passes the fused
 * location client to WorkUtils.shutdown with a no-op callback, and other events do nothing.
 * Without permission it reports the missing permission and resets the stored run time of the init
 * frequency enforcer.
 */
package io.vallelin.locs.work.workers.init

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import androidx.work.s
import androidx.work.t
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import e.d.c.f.a.a
import io.vallelin.locs.common.utils.PermissionUtils
import io.vallelin.locs.initialize.AndroidValleLinHelper
import io.vallelin.locs.initialize.AndroidValleLinStatusHelper
import io.vallelin.locs.utils.InitializationUtils
import io.vallelin.locs.utils.WorkManagerUtils
import io.vallelin.locs.work.event.InitWorkEvent
import io.vallelin.utils.logging.XLog

/**
 * Respective InitWork is ran by InitWorker.
 */
class InitWork(val context: Context,
               val initWorkEvent: InitWorkEvent,
               val isTest: Boolean,
               val fusedLocationProviderClient: FusedLocationProviderClient
                                                        = LocationServices.getFusedLocationProviderClient(context),
               val androidValleLinHelper: AndroidValleLinHelper? = null) {

    /**
     * Clears the run time the init frequency enforcer keeps in shared preferences; it is used only
     * by handleLocationPermissionMissing.
     */
    private fun resetSharedPrefsForEnqueueInitWorker() {
        InitializationUtils.provideInitFrequencyEnforcer(context).resetTimeOfRunInSharedPrefs()
    }

    /**
     * Determines work to be executed for respective [InitWorkEvent].
     *
     */
    @SuppressLint("MissingPermission")
    fun doWork() {
        XLog.d("InitWork.onHandleWork provideWorkTypeString = $initWorkEvent")

        // An injected helper wins; otherwise a new one is built with the same isTest flag.
        val androidValleLinHelper = this.androidValleLinHelper
                ?: AndroidValleLinHelper(context, isTest = isTest)
        when (initWorkEvent) {
            InitWorkEvent.INIT -> {
                init(androidValleLinHelper)
            }
            // The shutdown callback ignores its status, so nothing here learns how the shutdown
            // went.
            InitWorkEvent.SHUTDOWN -> WorkUtils.shutdown(context, fusedLocationProviderClient,
                                                         callback = ShutdownCallback {})
            else -> { }
        }
    }


    /**
     * Handles location permission missing.
     *
     */
    fun handleLocationPermissionMissing() {
        AndroidValleLinStatusHelper.notifyLocationPermissionMissing()
        resetSharedPrefsForEnqueueInitWorker()
    }


    /**
     * Initializes the workers for the init event when location permission is granted
     * and warns when no workers with the work info tag are scheduled.
     *
     */
    fun init(androidValleLinHelper: AndroidValleLinHelper) {
        val permissionsGranted: Boolean = PermissionUtils.locationPermissionGranted(context)
        if (permissionsGranted) {

            // Null entries from initialize are dropped, then each remaining one is handed to
            // getAndHandleSafely in list order.
            androidValleLinHelper
                    .initialize(initWorkEvent)
                    .filterNotNull()
                    .forEach(WorkManagerUtils::getAndHandleSafely)

            val workInfosFuture: a<List<s>> = t.getInstance().c("xworkInfoTag")
            // The result is read through the WorkManagerUtils extension, and a null result is
            // treated like an empty list that only triggers the warning.
            val workInfos = with(WorkManagerUtils) { workInfosFuture.getFutureResultSafely() }
            if (workInfos.isNullOrEmpty()) {
                Log.w("AndroidValleLin", "It looks like there ar no scheduled workers?")
            }

        } else handleLocationPermissionMissing()
    }
}
