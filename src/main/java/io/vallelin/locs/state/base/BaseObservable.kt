/*
 * Builds an Observable in which every subscription stores its emitter, runs the subclass setup in
 * onObservableCreate, then attaches the subclass cleanup Action, so disposing that subscription
 * runs it.
 */
package io.vallelin.locs.state.base

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Action

abstract class BaseObservable<RESULT> {

    @Volatile
    var emitter: ObservableEmitter<RESULT>? = null

    fun observeUpdates(): Observable<RESULT> {

        return Observable.create(ObservableOnSubscribe<RESULT> {

            // Each new subscription overwrites this, so with several subscribers only the latest
            // emitter is kept.
            emitter = it

            onObservableCreate(it)

            it.setDisposable(Disposables.fromAction(
                provideDisposableAction(it)))

        })
    }

    /**
     * Perform additional work
     */
    abstract fun onObservableCreate(emitter: ObservableEmitter<RESULT>)

    /**
     * Provide an [Action] for the cleanup code. See: [Disposables.fromAction]
     * in the [observeUpdates] method.
     */
    abstract fun provideDisposableAction(emitter: ObservableEmitter<RESULT>): Action
}
