/*
 * Builds the IxritraActivity Intent as a chain of media, then station, then build. Both required
 * extras must be supplied before an Intent can be made.
 */
package tv.elvatro.activities

import android.content.Context
import android.content.Intent
import com.f2prateek.dart.henson.Bundler
import tv.elvatro.models.bases.BaseMedia
import garnorix.models.Vimedia

class `IxritraActivity$$IntentBuilder`(context: Context?) {
    private val intent = Intent(context, IxritraActivity::class.java)
    private val bundler = Bundler.create()

    /**
     * The order of steps matches the two keys the injector requires. Passing null still lets build
     * finish, but the injector then throws when it finds no value.
     */
    fun media(media: Vimedia?): IxritraStationStep {
        bundler.put("media", media)
        return IxritraStationStep()
    }

    inner class IxritraStationStep {
        fun station(station: BaseMedia?): IxritraBuildStep {
            bundler.put("station", station)
            return IxritraBuildStep()
        }
    }

    inner class IxritraBuildStep {
        fun build(): Intent {
            intent.putExtras(bundler.get())
            return intent
        }
    }
}
