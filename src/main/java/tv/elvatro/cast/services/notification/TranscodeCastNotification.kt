/*
 * Supplies the foreground notice for CastTranscodeService, with the serving-content description
 * and a Stop action that sends ACTION_STOP to that service.
 */
package tv.elvatro.cast.services.notification

import android.content.Context
import android.content.Intent
import tv.elvatro.R
import tv.elvatro.cast.services.CastTranscodeService
import tv.elvatro.cast.services.bases.BaseMediaHttpService
import tv.elvatro.cast.services.notification.base.CastNotificationBase

class TranscodeCastNotification(context: Context) : CastNotificationBase(context) {

    override fun getDescription(): CharSequence {
        return getText(R.string.serving_content_cast)
    }

    override fun createStopIntent(): Intent {
        return Intent(this, CastTranscodeService::class.java).apply {
            action = BaseMediaHttpService.ACTION_STOP
        }
    }

}
