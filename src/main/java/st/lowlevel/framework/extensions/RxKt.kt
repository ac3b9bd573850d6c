/*
 * Rx scheduler helpers that put upstream work on a scheduler, io by default, and deliver results
 * on the Android main thread, plus shorthands that apply only one side.
 */
package st.lowlevel.framework.extensions

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.schedulers.Schedulers

/**
 * observeOn comes before subscribeOn here, but subscribeOn sets where the source runs no matter
 * where it sits, so the effect matches applySchedulers.
 */
fun <T> Flowable<T>.async(scheduler: Scheduler = Schedulers.io()) = observeOn(mainThread()).subscribeOn(scheduler)

fun <T> Maybe<T>.async(scheduler: Scheduler = Schedulers.io()) = observeOn(mainThread()).subscribeOn(scheduler)

fun <T> Observable<T>.async(scheduler: Scheduler = Schedulers.io()) = observeOn(mainThread()).subscribeOn(scheduler)

/**
 * The source is subscribed on the scheduler, and every emission, error and completion is then
 * delivered on the main thread.
 */
fun <T> Single<T>.applySchedulers(scheduler: Scheduler = Schedulers.io()): Single<T> = subscribeOn(scheduler).observeOn(mainThread())

fun <T> Flowable<T>.applySchedulers(scheduler: Scheduler = Schedulers.io()): Flowable<T> = subscribeOn(scheduler).observeOn(mainThread())

fun <T> Observable<T>.applySchedulers(scheduler: Scheduler = Schedulers.io()): Observable<T> = subscribeOn(scheduler).observeOn(mainThread())

fun <T> Maybe<T>.applySchedulers(scheduler: Scheduler = Schedulers.io()): Maybe<T> = subscribeOn(scheduler).observeOn(mainThread())

/**
 * Same as applySchedulers with its io default.
 */
fun <T> Single<T>.ioToMain(): Single<T> = applySchedulers()

fun <T> Single<T>.observeOnMain(): Single<T> = observeOn(mainThread())

fun <T> Observable<T>.observeOnMain(): Observable<T> = observeOn(mainThread())

fun <T> Flowable<T>.observeOnMain(): Flowable<T> = observeOn(mainThread())

fun <T> Single<T>.observeOnMainThread(): Single<T> = observeOnMain()

/**
 * Moves only the subscription to io; downstream operators keep running on whichever thread emits.
 */
fun <T> Single<T>.subscribeOnIo(): Single<T> = subscribeOn(Schedulers.io())

fun <T> Maybe<T>.subscribeOnIo(): Maybe<T> = subscribeOn(Schedulers.io())

fun <T> Flowable<T>.subscribeOnIo(): Flowable<T> = subscribeOn(Schedulers.io())
