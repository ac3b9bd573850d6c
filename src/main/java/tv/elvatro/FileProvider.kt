/*
 * Builds a Uri for a file. From Android N on, it asks the FileProvider under the
 * tv.elvatro.fileprovider authority. Below N, it returns a plain file Uri.
 */
package tv.elvatro

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.StrictMode
import androidx.core.net.toUri
import java.io.File

class FileProvider : androidx.core.content.FileProvider() {

    companion object {

        fun getUriFor(context: Context, file: File): Uri {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                getUriWithFallback(context, file)
            } else {
                file.toUri()
            }
        }

        private fun getUriWithFallback(context: Context, file: File): Uri {
            return try {
                getUriForFile(context, "tv.elvatro.fileprovider", file)
            } catch (e: IllegalArgumentException) {
                StrictMode.setVmPolicy(createStrictPolicy())
                file.toUri()
            }
        }

        private fun createStrictPolicy(): StrictMode.VmPolicy {
            return StrictMode.VmPolicy.Builder().build()
        }

    }

}
