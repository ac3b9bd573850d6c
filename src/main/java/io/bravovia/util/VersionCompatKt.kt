/*
 * Gives a version code as a Long on every API level: longVersionCode from Android P onward, and
 * the widened int versionCode before that.
 */
package io.bravovia.util

import android.annotation.TargetApi
import android.content.pm.PackageInfo
import android.os.Build

internal val PackageInfo.compatVersionCode: Long
  @TargetApi(Build.VERSION_CODES.P)
  get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
    longVersionCode
  } else {
    versionCode.toLong()
  }
