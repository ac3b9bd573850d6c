package tv.elvatro.loaders.rx

import i.c.y.f_2
import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins

class UncaughtErrorHandler : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        // Errors of type f_2 are dropped without reporting.
        if (throwable is f_2) {
            return
        }

        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler

        // Other errors go to the current thread's uncaught-exception handler instead of RxJava's
        // default reporting.
        handler?.uncaughtException(thread, throwable)
    }

    companion object {

        fun install() {
            RxJavaPlugins.setErrorHandler(UncaughtErrorHandler())
        }
    }
}
