/*
 * Acts as the global RxJava error handler, passing each error to the current thread's uncaught
 * exception handler, except undeliverable errors, which are discarded.
 */
package tv.elvatro.loaders.rx

import io.reactivex.exceptions.UndeliverableException
import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins

class UncaughtErrorHandler : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        // Undeliverable errors are dropped without reporting.
        if (throwable is UndeliverableException) {
            return
        }

        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler

        handler?.uncaughtException(thread, throwable)
    }

    companion object {

        fun install() {
            // Replaces any error handler already set on RxJavaPlugins.
            RxJavaPlugins.setErrorHandler(UncaughtErrorHandler())
        }
    }
}
