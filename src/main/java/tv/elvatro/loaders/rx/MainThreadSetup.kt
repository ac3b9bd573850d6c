/*
 * Makes RxAndroid's main-thread scheduler post asynchronously on the main looper and installs the
 * global RxJava error handler. The scheduler handler only takes effect if install runs before the
 * main-thread scheduler is first used.
 */
package tv.elvatro.loaders.rx

import android.os.Looper
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.android.schedulers.AndroidSchedulers

object MainThreadSetup {

    fun install() {
        val mainLooper = Looper.getMainLooper()
        // Asynchronous scheduler on the main looper
        val scheduler = AndroidSchedulers.from(mainLooper, true)

        RxAndroidPlugins.setInitMainThreadSchedulerHandler { scheduler }

        UncaughtErrorHandler.install()
    }
}
