/*
 * A Gson-serializable snapshot of a scheduled JobInfo, holding its flattened service component,
 * job id, the work-spec id from its extras and its interval. create also fills workName by finding
 * that work spec through WorkManager and reading "WorkTag" from its output data. workName stays
 * null when any step is missing or fails.
 */
package io.vallelin.locs.initialize

import android.app.job.JobInfo

import androidx.work.WorkManager

import com.google.gson.annotations.SerializedName

import io.vallelin.locs.utils.getSafely
import io.vallelin.locs.utils.workManagerIsInitialized
import io.vallelin.utils.logging.XLog

import java.util.UUID
import java.util.concurrent.TimeUnit

data class JobInformation(
        @SerializedName("service")  val service: String,
        @SerializedName("jobId")  val jobId: Int,
        @SerializedName("workSpecId")  val workSpecId: String?,
        @SerializedName("workName")  var workName: String? = null,
        @SerializedName("intervalMillis")  var intervalMillis: Long? = null
) {
    companion object {
        const val TAG = "JobInformation"

        fun create(jobInfo: JobInfo): JobInformation {
            // This is null when the extras lack the key, and then no WorkManager lookup is made.
            val workSpecId = jobInfo.extras.getString("EXTRA_WORK_SPEC_ID", null)
            return JobInformation(
                    service = jobInfo.service.flattenToString(),
                    jobId = jobInfo.id,
                    workSpecId = workSpecId,
                    workName = getNameFromWorkSpecId(workSpecId),
                    intervalMillis = jobInfo.intervalMillis
            )
        }

        /**
         * Can block for up to 45 seconds. It returns null for a null id, an uninitialized
         * WorkManager or work with no tag. A malformed UUID or any other throwable is logged as a
         * warning and also gives null.
         */
        fun getNameFromWorkSpecId(workSpecId: String?): String? {
            var name: String? = null
            try {
                if (workSpecId != null) {
                    if (workManagerIsInitialized()) {
                        val future = WorkManager.getInstance().getWorkInfoById(UUID.fromString(workSpecId))
                        name = future.getSafely(45, TimeUnit.SECONDS)?.outputData?.getString("WorkTag")
                    }
                }
            } catch (throwable: Throwable) {
                XLog.w(throwable)
            }
            return name
        }
    }
}
