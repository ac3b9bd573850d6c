/*
 * Finds the running-process entry whose pid matches this process. The process counts as the main
 * one when that entry's name equals the package name.
 */
package tv.elvatro.extensions

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import tv.elvatro.WiseApplication

fun currentProcessInfo(): ActivityManager.RunningAppProcessInfo? {
    val context = WiseApplication.instance
    val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val pid = Process.myPid()
    val list = manager.runningAppProcesses

    return list?.find {
        it.pid == pid
    }
}

fun isMainProcess(): Boolean {
    val context = WiseApplication.instance
    val processInfo = currentProcessInfo()

    // A missing entry, or one with no name, is assumed to be the main process.
    return if (processInfo != null && processInfo.processName.isNullOrEmpty().not()) {
        processInfo.processName == context.packageName
    } else true
}
