/*
 * Wraps starting and binding a cast HTTP service in a Single. Subscribing starts the service so it
 * outlives the binding, binds to it, and emits the service object taken from its local binder once
 * connected. Disposing the subscription unbinds.
 */
package tv.elvatro.actions.binder

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import io.reactivex.Single
import kotlin.reflect.KClass
import tv.elvatro.cast.services.bases.BaseCastHttpService

/**
 * Starts and binds a cast HTTP service and emits it once connected.
 */
class ServiceBinder(private val serviceClass: KClass<out BaseCastHttpService>) {

    fun bind(context: Context): Single<BaseCastHttpService> = Single.create { emitter ->
        val intent = Intent(context, serviceClass.java)
        val connection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, binder: IBinder) {
                // The cast requires the service to run in this process and return its LocalBinder;
                // any other binder throws ClassCastException here.
                emitter.onSuccess((binder as BaseCastHttpService.LocalBinder).service)
            }

            override fun onServiceDisconnected(name: ComponentName) {}
        }
        context.startService(intent)
        emitter.setCancellable { context.unbindService(connection) }
        // When bindService returns false, the Single fails at once instead of waiting for a
        // connection that will not come.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            emitter.onError(IllegalStateException("Cannot bind ${serviceClass.java.name}"))
        }
    }
}
