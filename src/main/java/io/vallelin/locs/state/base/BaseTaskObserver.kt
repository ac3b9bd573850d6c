package io.vallelin.locs.state.base

import com.google.android.gms.tasks.Task
import io.reactivex.ObservableEmitter

/**
 * Use this implementation when you want to provide a [Task] in [provideRequestTask]
 * and onSuccess, have it return a desired item.
 */
abstract class BaseTaskObserver<TASK_RESULT, RESULT>(private val timeoutMillis: Long) :
    BaseObservable<RESULT>(), TaskContract<TASK_RESULT> {

    override fun onObservableCreate(emitter: ObservableEmitter<RESULT>) {

        // Success emits nothing because values come from the receiver; a failure reaches
        // subscribers through tryOnError, which does nothing once disposed.
        awaitTask(
            task = provideRequestTask(),
            timeoutMillis = timeoutMillis,

            onSuccess = {
                /* Handled by the receiver. */
            },

            onError = { t -> emitter.tryOnError(t) })
    }
}
