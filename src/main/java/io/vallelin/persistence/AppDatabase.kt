/*
 * Defines the app's single Room database: twelve entity tables at schema version 1, with the
 * IntTypeConverters and TransitionTypeConverters classes registered for column types Room cannot
 * store directly. Callers get the shared instance from getInstance(context), which builds it once
 * per process, and then reach each table through its abstract DAO accessor, whose body Room
 * generates. Every caller shares that one instance.
 */
package io.vallelin.persistence

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import io.vallelin.persistence.db.converters.IntTypeConverters
import io.vallelin.persistence.db.dao.ActivityRecognitionDao
import io.vallelin.persistence.db.dao.ActivityTransitionDao
import io.vallelin.persistence.db.dao.ApiCallDao
import io.vallelin.persistence.db.dao.BCaptureDao
import io.vallelin.persistence.db.dao.BatchDao
import io.vallelin.persistence.db.dao.BcnKnownDao
import io.vallelin.persistence.db.dao.GeofenceDao
import io.vallelin.persistence.db.dao.LocXDao
import io.vallelin.persistence.db.dao.SignalDao
import io.vallelin.persistence.db.dao.VisualLocXDao
import io.vallelin.persistence.db.dao.WorkReportDao
import io.vallelin.persistence.db.dao.XTechSignalDao

/**
 * Room checks the stored schema against these entity classes when it opens the database, so
 * changing any entity's columns also needs this version to change.
 */
@Database(entities =
[       LocXEntity::class, VisualLocXEntity::class, ActivityTransition::class,
          BatchEntity::class, ActivityRecognitionEntity::class, GeofenceEntity::class,
          BCapture::class, Signal::class, BcnKnown::class, ApiCallEntity::class, WorkReportEntity::class,
          XTechSignalEntity::class
      
      ], version = 1)

@TypeConverters(IntTypeConverters::class, TransitionTypeConverters::class)
abstract class AppDatabase : RoomDatabase() {

    companion object {

        @Volatile private var sInstance: AppDatabase? = null

        val DATABASE_NAME: String = "basic-x-db"

        @JvmStatic
        fun getInstance(context: Context): AppDatabase {
            // This is double-checked locking. The outer check skips the lock once the database
            // exists. The inner check stops a second build when two threads both passed the outer
            // check before either took the lock.
            if (sInstance == null) {
                synchronized(AppDatabase::class.java) {
                    if (sInstance == null) {
                        // The builder uses the application context, so the long-lived singleton
                        // keeps no Activity alive. allowMainThreadQueries lets DAO calls run on
                        // the UI thread without Room throwing.
                        sInstance = Room.databaseBuilder(context.applicationContext,
                            AppDatabase::class.java, DATABASE_NAME)
                            .allowMainThreadQueries()
                            .build()
                    }
                }
            }

            // The cast cannot fail here, because the block above has assigned sInstance by the
            // time execution reaches this line.
            return sInstance as AppDatabase
        }

    }

    abstract fun visualLocXDao(): VisualLocXDao

    abstract fun locXDao(): LocXDao

    abstract fun batchDao(): BatchDao

    abstract fun activityTransitionDao(): ActivityTransitionDao

    abstract fun geofenceDao(): GeofenceDao

    abstract fun activityRecognitionDao(): ActivityRecognitionDao

    abstract fun signalDao(): SignalDao

    abstract fun bCaptureDao(): BCaptureDao

    abstract fun bcnKnownDao(): BcnKnownDao

    abstract fun apiCallDao(): ApiCallDao

    abstract fun workReportDao(): WorkReportDao

    abstract fun xTechSignalDao(): XTechSignalDao

}
