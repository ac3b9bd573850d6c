package st.lowlevel.framework.extensions

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.schedulers.Schedulers

/**
 * Work runs on the given scheduler, io by default. Results are delivered on the Android main
 * thread.
 */
fun <T> Flowable<T>.async(scheduler: Scheduler = Schedulers.io()) = observeOn(mainThread()).subscribeOn(scheduler)

fun <T> Maybe<T>.async(scheduler: Scheduler = Schedulers.io()) = observeOn(mainThread()).subscribeOn(scheduler)

fun <T> Observable<T>.async(scheduler: Scheduler = Schedulers.io()) = observeOn(mainThread()).subscribeOn(scheduler)
