/*
 * Turns broadcast intents for the given actions into items for subclasses. Construction subscribes
 * the observer to the IntentActionsObserver stream on the io scheduler; each intent goes through
 * convertIntentToItem, and only a non-null result reaches onNextItem, while stream errors go to
 * onObserverError. The subscription is kept in compositeDisposable so that stopObserving can end
 * it.
 */
package io.vallelin.locs.state.base

import android.content.Intent
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.vallelin.locs.contextprovider.ContextProvider
import io.vallelin.locs.work.workers.IntentActionsObserver
import java.util.concurrent.CopyOnWriteArrayList

abstract class BaseIntentActionObserver<ITEM : Any, LISTENER : Any>
(
    val actions: List<String> = listOf(),

    intentActionsObserver: IntentActionsObserver =
        IntentActionsObserver(ContextProvider.applicationContext, actions),

    val compositeDisposable: CompositeDisposable = CompositeDisposable(),

    val listeners: CopyOnWriteArrayList<LISTENER> = CopyOnWriteArrayList()
) {

    fun addListener(listener: LISTENER) { listeners.add(listener) }

    fun removeListener(listener: LISTENER) { listeners.remove(listener) }

    /**
     * This is declared above init because property initializers and init blocks run in order;
     * otherwise observer would still be null when startObserving subscribes it.
     */
    val observer = object : Observer<Intent> {

        override fun onSubscribe(d: Disposable) {
            compositeDisposable.add(d)
        }

        override fun onNext(intent: Intent) {

            convertIntentToItem(intent)?.let { item ->

                onNextItem(item)

            }
        }

        override fun onError(e: Throwable) {

            onObserverError(e)
        }

        override fun onComplete() {}
    }

    init {

        startObserving(intentActionsObserver)
    }


    abstract fun onObserverError(e: Throwable)

    abstract fun onNextItem(item: ITEM)

    abstract fun convertIntentToItem(intent: Intent): ITEM?

    fun startObserving(intentActionsObserver: IntentActionsObserver) {

        intentActionsObserver.observeIntents()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(observer)
    }

    /**
     * A disposed CompositeDisposable disposes anything added later at once, so a later
     * startObserving subscription would end immediately.
     */
    fun stopObserving() = compositeDisposable.dispose()
}
