/*
 * Adapts EventEnforcer to constraint events. The event's enum name becomes the enforcer's name,
 * keys default to the "ConstraintWorkerEvent" prefix, and the shared preferences, duration and
 * optional constraints pass through unchanged. The worker class defaults to ConstraintWorker and
 * is kept as a public property rather than passed to the superclass.
 */
package io.vallelin.locs.work.workers.constraint

import android.content.SharedPreferences
import androidx.work.Worker
import androidx.work.c_2
import io.vallelin.locs.work.workers.EventEnforcer

class ConstraintWorkerEventEnforcer(constraintWorkerEvent: ConstraintWorkerEvent,
                                         val worker: Class<out Worker> = ConstraintWorker::class.java,
                                         keyPrefix: String = "ConstraintWorkerEvent",
                                         enqueueOneTimeSharedPrefs: SharedPreferences,
                                         duration: Long,
                                         constraints: c_2? = null)
                                                           : EventEnforcer(constraintWorkerEvent.name,
                                                           keyPrefix, enqueueOneTimeSharedPrefs,
                                                           duration, constraints)
