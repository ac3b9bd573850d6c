/*
 * Helpers that ask the package manager about the app's own package and process.
 */
package io.bravovia.util

import android.content.Context
import android.content.pm.PackageManager
import android.os.Process

/**
 * Any failure from the package manager, such as an unknown package name, gives null.
 */
internal inline fun Context.getPackageInfo(flags: Int) = try {
  packageManager.getPackageInfo(packageName, flags)
} catch (throwable: Throwable) {
  null
}

internal fun Context.hasPermission(name: String): Boolean {
  return checkPermission(name, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED
}
