/*
 * Builds a PeriodicSchedule from a ConstraintWorkerEvent, using the event's name as the schedule
 * name and passing every other argument unchanged to the superclass.
 */
package io.vallelin.locs.work.workers.constraint

import android.content.SharedPreferences
import androidx.work.Worker
import androidx.work.c_2
import io.vallelin.locs.work.workers.PeriodicSchedule

/**
 * By default the schedule is enabled, persistent, does not retry, runs ConstraintWorker and has no
 * constraints; the event, repeatInterval and enqueuePeriodicSharedPrefs have no defaults and must
 * always be given.
 */
class ConstraintPeriodicSchedule constructor(
        constraintWorkerEvent: ConstraintWorkerEvent,
        repeatInterval: Long,
        enabled: Boolean = true,
        persistent: Boolean = true,
        worker: Class<out Worker> = ConstraintWorker::class.java,
        retry: Boolean = false,
        enqueuePeriodicSharedPrefs: SharedPreferences,
        constraints: c_2? = null) : PeriodicSchedule(
        constraintWorkerEvent.name,
        repeatInterval,
        enabled,
        persistent,
        worker,
        retry,
        enqueuePeriodicSharedPrefs,
        constraints)
