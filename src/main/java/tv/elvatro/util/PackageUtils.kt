package tv.elvatro.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo

/**
 * Package utilities
 */
object PackageUtils {

    /**
     * Checks if a package exists or not
     */
    @JvmStatic
    fun isInstalled(context: Context, packageName: String): Boolean {
        val pm = context.packageManager
        return hasPackage(pm, packageName)
    }

    /**
     * Check if a package exists or not
     */
    @JvmStatic
    fun hasPackage(pm: PackageManager, packageName: String): Boolean {
        // getPackageInfo throws NameNotFoundException for a package that isn't installed. Any
        // exception here is taken as "not installed".
        return try {
            pm.getPackageInfo(packageName, 0)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Query activities from [Intent]
     */
    @JvmStatic
    fun queryActivities(context: Context, intent: Intent): List<ResolveInfo>? {
        val pm = context.packageManager
        return queryActivityList(pm, intent)
    }

    /**
     * Query activity list from [PackageManager] and [Intent]
     */
    @JvmStatic
    fun queryActivityList(pm: PackageManager, intent: Intent): List<ResolveInfo>? {
        // Returns null, not an empty list, when the query throws, so callers must tell null apart
        // from "no activities".
        return try {
            pm.queryIntentActivities(intent, 0)
        } catch (e: Exception) {
            null
        }
    }
}
