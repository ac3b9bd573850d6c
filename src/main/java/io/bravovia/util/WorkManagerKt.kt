package io.bravovia.util

import android.content.Context
import androidx.work.WorkManager

/**
 * Returns null instead of throwing when the WorkManager instance cannot be obtained, for example
 * when it has not been initialized.
 */
fun getWorkManager(context: Context) = try {
  WorkManager.getInstance()
} catch (throwable: Throwable) {
  null
}
