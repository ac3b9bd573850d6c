/*
 * Lists this app's requested permissions, filtered by a predicate over each name and its request
 * flags. getRequestedPermissions keeps those with the REQUESTED_PERMISSION_GRANTED bit set, so a
 * flags value containing that bit passes.
 */
package io.bravovia.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import io.bravovia.util.getPackageInfo

internal object PermissionLister {
  /**
   * The two arrays are parallel, so flags[i] belongs to permissions[i].
   */
  private fun filterPermissions(
    context: Context,
    predicate: (permission: String, flags: Int) -> Boolean
  ): List<String> =
      runCatching {
        // Any exception, including null package info here, makes the whole result an empty list.
        val packageInfo = requireNotNull(context.getPackageInfo(PackageManager.GET_PERMISSIONS))
        val flags = packageInfo.requestedPermissionsFlags
        val permissions = packageInfo.requestedPermissions

        val results = arrayListOf<String>()

        for ((i, permission) in permissions.withIndex()) {
          if (predicate(permission, flags[i])) {
            results.add(permission)
          }
        }

        results
      }.getOrElse { emptyList() }

  // Only permissions that have actually been granted
  fun getRequestedPermissions(context: Context): List<String> =
      filterPermissions(context) { _, flags ->
        flags and PackageInfo.REQUESTED_PERMISSION_GRANTED != 0
      }

}
