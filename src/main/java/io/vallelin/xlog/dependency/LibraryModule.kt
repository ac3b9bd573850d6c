/*
 * Holds a process-wide dependency graph for the logging library, created once through instance()
 * and kept in a volatile static field. A remote config and an exception network module are built
 * from the context and config settings unless passed in. Every other member is lazy, and
 * logRepository pulls in most of them together with the database DAO and the exception API.
 */
package io.vallelin.xlog.dependency

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Build

import io.vallelin.xlog.config.RemoteConfig
import io.vallelin.xlog.data.ConfigSettings
import io.vallelin.xlog.data.Device
import io.vallelin.xlog.data.LogRepository
import io.vallelin.xlog.network.exception.GsonObjectEncoder
import io.vallelin.xlog.persistence.XLogDb

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import okhttp3.Interceptor

class LibraryModule(
        private val context: Context,
        private val configSettings: ConfigSettings,
        private val remoteConfig: RemoteConfig = RemoteConfig(context, configSettings),
        private val exceptionModule: ExceptionNetworkModule = ExceptionNetworkModule(context, remoteConfig)
) {

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var moduleInstance: LibraryModule? = null

        @JvmStatic
        @Synchronized
        fun instance(context: Context, configSettings: ConfigSettings): LibraryModule {
            if (moduleInstance == null) {
                synchronized(LibraryModule::class.java) {
                    if (moduleInstance == null) {
                        moduleInstance = LibraryModule(context, configSettings)
                    }
                }
            }
            // The checks above leave moduleInstance non-null here, so the cast succeeds.
            return moduleInstance as LibraryModule
        }
    }

    val singleExecutor: ExecutorService by lazy {
        // Tasks given to this executor run one at a time, in the order they are submitted.
        Executors.newSingleThreadExecutor()
    }

    val sharedPreferences: SharedPreferences by lazy {
        context.getSharedPreferences("key:xlog_preferences", Context.MODE_PRIVATE)
    }

    val device: Device by lazy {
        Device(
                Build.VERSION.SDK_INT,
                Build.DEVICE, Build.MODEL,
                Build.MANUFACTURER,
                Build.VERSION.RELEASE ?: "None Available")
    }

    val gzipInterceptor: Interceptor by lazy { configSettings.gzipInterceptor }

    val logRepository: LogRepository by lazy {
        LogRepository(
                exceptionHelper = provideExceptionHelper(),
                exceptionObjectEncoder = GsonObjectEncoder,
                remoteConfig = remoteConfig,
                exceptionLogDao = XLogDb.instance(context).exceptionLogDao(),
                exceptionApi = exceptionModule.exceptionApi,
                singleExecutor = singleExecutor,
                sharedPreferences = sharedPreferences,
                timeHelper = provideTimeHelper(),
                device = device)
    }

}
