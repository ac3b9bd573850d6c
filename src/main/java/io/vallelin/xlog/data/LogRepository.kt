package io.vallelin.xlog.data

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.os.Process.THREAD_PRIORITY_BACKGROUND
import android.util.Log

import i.c.Scheduler
import i.c.f0.Schedulers

import io.vallelin.utils.gzip.XGzipUtil
import io.vallelin.xlog.config.RemoteConfig
import io.vallelin.xlog.network.exception.ExceptionApi
import io.vallelin.xlog.network.exception.ObjectEncoder
import io.vallelin.xlog.persistence.exceptionlog.ExceptionLogDao
import io.vallelin.xlog.utils.ExceptionHelper
import io.vallelin.xlog.utils.TimeHelper
import io.vallelin.xlog.utils.tryCatchISEAndSQLE

import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

internal open class LogRepository(private val exceptionHelper: ExceptionHelper,
                             internal val objectEncoder: ObjectEncoder,
                             internal val remoteConfig: RemoteConfig,
                             val exceptionDao: ExceptionLogDao,
                             val exceptionApi: ExceptionApi,
                             private val executor: ExecutorService,
                             val sharedPreferences: SharedPreferences,
                             private val timeHelper: TimeHelper,
                             private val device: Device) {


    private val memoryRefRegex by lazy {
        Regex("(\\\$[a-zA-Z0-9]+)?@[a-zA-Z0-9]+")
    }


    /**
     * Saves the exception on a thread managed by [executor], at background priority,
     * if the remote config allows saving uncaught or caught XLogs respectively.
     */
    open fun endFailedTransaction(exception: Throwable,
                                  fatal: Boolean,
                                  uncaught: Boolean,
                                  priority: Int? = null) {

        executor.execute {
            // The priority is set on the executor's thread itself, so it stays in effect for later
            // tasks run on that thread.
            android.os.Process.setThreadPriority(THREAD_PRIORITY_BACKGROUND)
            // && binds tighter than ||, so each save flag is checked only against its own case.
            if (remoteConfig.configSettings.saveUncaughtXLogs && uncaught ||
                remoteConfig.configSettings.saveCaughtXLogs && !uncaught) {
                saveException(exception, fatal, uncaught, priority)
            }
        }

    }


    /**
     * Checks to see if we should flush existing exceptions, and if so it will do via the network. If the method succeeds,
     * the exceptions will be deleted from the database.
     */
    @Synchronized
    fun flushExceptionsIfReady() {
        // Each fatal/uncaught pair has its own stored flush time and its own rows. Holding the
        // lock across all four keeps two callers from sending the same rows at once.
        flushExceptionsIfReady(fatal = false, uncaught = true)
        flushExceptionsIfReady(fatal = false, uncaught = false)
        flushExceptionsIfReady(fatal = true, uncaught = false)
        flushExceptionsIfReady(fatal = true, uncaught = true)
    }

    @Synchronized
    /**
     * Given whether the exception is fatal and uncaught, the shared preferences are looked up for the
     * timestamp when that state was last saved
     *
     * @param fatal is part of the shared preferences key
     * @param uncaught is part of the shared preferences key
     */
    fun flushExceptionsIfReady(fatal: Boolean, uncaught: Boolean) {

        var exceptionsFatalAndUncaught: List<ExceptionLog> = emptyList()

        tryCatchISEAndSQLE {
            // If the query throws, the list stays empty and nothing is pushed, though a missing
            // flush time is still recorded.
            exceptionsFatalAndUncaught = exceptionDao.getExceptionLogs(remoteConfig.configSettings.batchMax, fatal, uncaught)
        }

        // see if we have a current time for the given state
        val keyLastTimeSaved = getKeyLastTimeSaved(fatal, uncaught)
        val lastTimeSaved = sharedPreferences.getLong(keyLastTimeSaved, 0)

        if (exceptionsFatalAndUncaught.isNotEmpty() &&
            // if there are exceptions and if elapsed time has passed, push exceptions to backend
            isTimeToFlush(lastTimeSaved,
                          exceptionsFatalAndUncaught.size,
                          remoteConfig.configSettings.batchMin,
                          remoteConfig.configSettings.flushInterval)) {
            pushPacketAndExceptions(exceptionsFatalAndUncaught, fatal, uncaught)
        }

        // set the last flush time, in the shared pref map to now, if it does not exist
        if (lastTimeSaved == 0L) {
            saveCurrentFlushTime(fatal, uncaught)
        }
    }


    /**
     * Attempts to grab an existing exception with a null priority, matching the error string
     * constructed from the {@param exception}.
     *
     * I.e. return null to insert the first occurrence of the exception;
     * return an exception to condense this occurrence, rather than adding another row.
     */
    fun getException(exception: Throwable): ExceptionLog? {
        // Stays null if the lookup throws, so the caller treats the exception as a first
        // occurrence.
        var function: ExceptionLog? = null

        tryCatchISEAndSQLE {
            val key: String = constructErrorStringFromThrowable(exception)
            function = exceptionDao.getExceptionLogWithNullPriority(key)
        }

        return function
    }


    /**
     * Removes the regex (\\\$[a-zA-Z0-9]+)?@[a-zA-Z0-9]+ on exception messages
     * so stacktrace grouping is sane on backend
     */
    fun removeObjectMemoryRef(exceptionMessage: String): String {
        // find removes only the first match. "Foo@1a2b" becomes "Foo", and "Outer$Inner@1f"
        // becomes "Outer".
        val matchResult = memoryRefRegex.find(exceptionMessage)

        val range = matchResult?.range

        if (range != null) {
            return exceptionMessage.removeRange(range)
        }

        return exceptionMessage
    }


    @SuppressLint("ApplySharedPref")
    fun saveCurrentFlushTime(fatal: Boolean,
                             uncaught: Boolean,
                             keyLastTimeSaved : String = getKeyLastTimeSaved(fatal, uncaught)) {

        // use commit so the flush time is saved right away
        sharedPreferences.edit().putLong(keyLastTimeSaved, timeHelper.getCurrentTimeInMillis()).commit()
    }


    fun saveException(exception: Throwable, fatal: Boolean, uncaught: Boolean, priority: Int? = null) {

        val exceptionLog: ExceptionLog = mapToExceptionLog(exception, fatal, uncaught, priority)

        tryCatchISEAndSQLE { exceptionDao.incrementAndInsert(exceptionLog) }
    }


    fun sendExceptionLogsWithPriority(priority: Int,
                                      sendQueryLimit: Int = remoteConfig.configSettings.sendQueryLimit,
                                      exceptionDao: ExceptionLogDao = this.exceptionDao) {

        // The range 0..count has count + 1 elements, so with count 200 and sendQueryLimit 100
        // there are 201 elements and three passes. A pass that finds no rows left sends nothing.
        val countExceptionLogsWithPriority = exceptionDao.countExceptionLogsWithPriority(priority)

        // one query per chunk of sendQueryLimit rows; sent rows are deleted, so each query reads the next rows
        (0..countExceptionLogsWithPriority).chunked(sendQueryLimit).forEach {

            val exceptionLogs = exceptionDao.getExceptionLogsWithPriority(sendQueryLimit, priority)

            if (exceptionLogs.isNotEmpty()) {
                val errorThrowable = sendExceptionsLogsForcibly(exceptionLogs)

                // Rows are deleted only after a successful send; after a failed send they stay,
                // and the next pass reads the same rows again.
                if (errorThrowable == null) {
                    tryCatchISEAndSQLE { exceptionDao.deleteExceptionLogs(exceptionLogs) }
                }
            }
        }
    }


    //*********************************** Checks ****************************************


    /**
     * Checks that [lastTimeSaved] is set and either [maxTime] seconds have passed since it
     * or [rowCount] has reached [batchMinimum]
     */
    fun isTimeToFlush(lastTimeSaved: Long, rowCount: Int, batchMinimum: Int, maxTime: Long): Boolean {
        // A stored time of 0 means no flush time has been recorded yet, so nothing is sent. With
        // maxTime 3600, a flush is due 3,600,000 ms after the last one, or sooner once rowCount
        // reaches batchMinimum.
        return lastTimeSaved != 0L &&
               (timeHelper.getCurrentTimeInMillis() - lastTimeSaved >= timeHelper.convertSecondsToMillis(maxTime) ||
                rowCount >= batchMinimum)
    }

    // constructs a map key for SharedPreferences to store XLogs' timestamp for when it was last saved
    fun getKeyLastTimeSaved(fatal: Boolean, uncaught: Boolean): String {
        // For example, fatal = true and uncaught = false gives "key:last_savedtruefalse".
        return "key:last_saved" + fatal + uncaught
    }

    /**
     * Constructs [className]:[localizedMessage] from the first stack trace element,
     * without object memory references
     */
    fun constructErrorStringFromThrowable(throwable: Throwable): String {
        // [0] is always the exception location that was thrown
        val className = throwable.stackTrace.firstOrNull()?.className ?: throwable.javaClass.name
        // A null localizedMessage is written as "null" in the key. With an empty stack trace, the
        // throwable's own class name is used.
        val message = "$className:${throwable.localizedMessage}"
        return removeObjectMemoryRef(message)
    }

    /**
     * Maps [throwable] to a new [ExceptionLog] with a count of 1.
     */
    fun mapToExceptionLog(throwable: Throwable, fatal: Boolean, uncaught: Boolean, priority: Int? = null): ExceptionLog {

        val id                = constructErrorStringFromThrowable(throwable)
        val sdkVersion        = remoteConfig.configSettings.sdkVersion
        val deviceModel       = device.model
        val deviceManufacturer= device.manufacturer
        val monotonicTimeStamp= timeHelper.getCurrentTimeInMillis()
        val timestamp         = timeHelper.getCurrentTimeInMillis()
        val fileName          = throwable.stackTrace.firstOrNull()?.fileName ?: ""
        val lineNumber        = throwable.stackTrace.firstOrNull()?.lineNumber ?: -1
        // A missing app version is stored as an empty string.
        val appVersion        = remoteConfig.getAppVersion() ?: ""
        val os                = device.os
        val stackTrace        = exceptionHelper.getStackTrace(throwable)
        val installId         = remoteConfig.configSettings.install_id

        return ExceptionLog(id          = id,
                            uncaught    = uncaught,
                            fatal       = fatal,
                            priority    = priority,
                            sdkVersion  = sdkVersion,
                            manufacturer= deviceManufacturer,
                            model       = deviceModel,
                            timestamp   = timestamp,
                            monotonicTimeStamp = monotonicTimeStamp,
                            count       = 1,
                            fileName    = fileName,
                            lineNumber  = lineNumber,
                            appVersion  = appVersion,
                            os          = os,
                            stackTrace  = stackTrace,
                            install_id  = installId
                            )
    }


    /**
     * Prints the throwable and message to logcat if enabled.
     *
     * @param priority log severity: DEBUG, VERBOSE, etc.
     * @param tag log tag, which will be shown in logcat
     * @param message log message
     * @param throwable exception
     */
    fun log(priority: Int, tag: String, message: String, throwable: Throwable? = null) {

        // This uses the throwable's toString, not its stack trace. Without a throwable, the
        // message starts with a space.
        val throwableMessage = if (throwable != null) "$throwable" else ""

        printLn(priority, tag, "$throwableMessage $message")
    }


    open fun printLn(priority: Int, tag: String, message: String) {
        if (remoteConfig.configSettings.logcatEnabled) {
            Log.println(priority, tag, message)
        }
    }

    /**
     * Deletes XLogs older than the configured cleanup max age in days.
     */
    fun deleteOldExceptionLogs() {

        val currentTimeInMillis = System.currentTimeMillis()

        // For example, a cleanupMaxAgeDays of 7 moves the cutoff 604,800,000 ms back from now.
        val dateDifference = TimeUnit.DAYS.toMillis(remoteConfig.configSettings.cleanupMaxAgeDays)

        val oldestAge = currentTimeInMillis - dateDifference

        tryCatchISEAndSQLE {
            exceptionDao.deleteExceptionLogsOlderThan(oldestAge)
        }
    }


    fun createExceptionBody(exceptions: List<ExceptionLog>,
                            gzipStackTrace: Boolean = remoteConfig.configSettings.gzipStackTrace): ExceptionBody {

        // This flag applies only to this path; sendExceptionsLogsForcibly always gzips.
        val exceptionsWithPossiblyGzippedStacktrace = if (gzipStackTrace) createListWithGzippedStacktrace(exceptions) else exceptions

        val encodedExceptions = objectEncoder.encode(exceptionsWithPossiblyGzippedStacktrace)

        return ExceptionBody(encodedExceptions)
    }

    /**
     * Returns a new list where the stacktrace of each ExceptionLog
     * in [exceptions] is replaced with a gzipped Base64 stacktrace
     */
    fun createListWithGzippedStacktrace(exceptions: List<ExceptionLog>): List<ExceptionLog> {

        val exceptionsWithGzip = mutableListOf<ExceptionLog>()

        for (exceptionLog in exceptions) {
            val stackTrace = exceptionLog.stackTrace

            val gzippedStacktrace = XGzipUtil.gzipAsBase64String(stackTrace)

            // copy keeps the rows in the input list unchanged, so they still match what is stored.
            exceptionsWithGzip.add(exceptionLog.copy(stackTrace = gzippedStacktrace))
        }

        return exceptionsWithGzip
    }

    fun pushPacketAndExceptions(exceptions: List<ExceptionLog>,
                                        fatal: Boolean,
                                        uncaught: Boolean,
                                        exceptionBody: ExceptionBody = createExceptionBody(exceptions)
    ) {

        // When this is off, nothing is sent and the flush time is not updated, so the rows stay
        // stored.
        if (remoteConfig.configSettings.sendXLogsWithBatchSize) {
            // blockingSubscribe holds the calling thread until the request finishes. On an error,
            // the rows and the flush time are left as they were.
            exceptionApi.sendExceptions(exceptionBody)
                .observeOn(Schedulers.newThread())
                .subscribeOn(Schedulers.newThread())
                .blockingSubscribe({ response ->
                    if (response.isSuccessful) {
                        tryCatchISEAndSQLE {
                            // The original rows are deleted, not the copies with gzipped stack
                            // traces.
                            exceptionDao.deleteExceptionLogs(exceptions)
                        }
                        saveCurrentFlushTime(fatal, uncaught)
                    } else {
                        Log.e(TAG, response.toString())
                    }
                }, {
                    // do nothing with Throwable
                })
        }
    }

    fun sendExceptionsLogsForcibly(exceptions: List<ExceptionLog>,
                                                   /* this method blocks current thread, so create new thread */
                                   subscribeOn: Scheduler = Schedulers.newThread(),
                                   observerOn: Scheduler = Schedulers.newThread()): Throwable? {
        val exceptionsWithGzip = createListWithGzippedStacktrace(exceptions)

        val encodedExceptionsWithGzip = objectEncoder.encode(exceptionsWithGzip)

        val exceptionBody = ExceptionBody(encodedExceptionsWithGzip)

        // Starts non-null so a stream that completes without emitting a response still counts as a
        // failure; only a successful response clears it.
        var exception : Throwable? = Throwable("Was not successful. ")

        exceptionApi.sendExceptions(exceptionBody)
            .subscribeOn(subscribeOn)
            .observeOn(observerOn)
            .blockingSubscribe({ response ->
                if (response.isSuccessful) {
                    exception = null
                } else {
                    // A non-successful response appends its text to the running message instead of
                    // replacing it, so the caller gets the whole failure text.
                    exception = Throwable(exception?.message + " " + response.toString())
                }
            }, { throwable ->
                exception = throwable
            })

        return exception
    }


}
