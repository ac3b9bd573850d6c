/*
 * Builds the Intent that starts EmbedActivity as a fixed chain of media, then station, then build.
 * Each step returns the only object that offers the next call, so neither extra can be skipped and
 * build cannot come first.
 */
package tv.elvatro.activities

import android.content.Context
import android.content.Intent
import com.f2prateek.dart.henson.Bundler
import tv.elvatro.models.Station
import garnorix.models.Vimedia

class `EmbedActivity$$IntentBuilder`(context: Context?) {
    private val intent = Intent(context, EmbedActivity::class.java)
    private val bundler = Bundler.create()

    fun media(media: Vimedia?): EmbedStationStep {
        bundler.put("media", media)
        return EmbedStationStep()
    }

    inner class EmbedStationStep {
        fun station(station: Station?): EmbedBuildStep {
            bundler.put("station", station)
            return EmbedBuildStep()
        }
    }

    inner class EmbedBuildStep {
        fun build(): Intent {
            // Extras reach the Intent only here. A second build call adds the same bundle to the
            // same Intent again.
            intent.putExtras(bundler.get())
            return intent
        }
    }
}
