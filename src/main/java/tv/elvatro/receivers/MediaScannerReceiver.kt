/*
 * Handles media-scan-file broadcasts by turning the intent's data Uri into a file and queuing it
 * on MediaScannerWorker.
 */
package tv.elvatro.receivers

import android.content.Context
import android.content.Intent
import st.lowlevel.framework.extensions.toFile
import tv.elvatro.receivers.bases.BaseBroadcastReceiver
import tv.elvatro.workers.MediaScannerWorker

class MediaScannerReceiver : BaseBroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE -> {
                val file = intent.data?.toFile()
                // The intent is ignored if it has no data Uri or the Uri gives no file; other
                // actions are ignored too.
                if (file != null) {
                    MediaScannerWorker.enqueue(file)
                }
            }
        }
    }
}
