/*
 * A process counts as main when its name is null, empty or equal to the app's package name.
 */
package io.bravovia.util

import android.app.ActivityManager
import android.content.Context

internal fun ActivityManager.RunningAppProcessInfo.isMain(context: Context) =
  processName.isNullOrEmpty() || processName == context.packageName
