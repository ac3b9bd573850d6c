/*
 * Shows one Station passed in as the "station" argument. onCreate injects the argument through
 * StationFragmentBuilder and keeps the instance across configuration changes. It then hands the
 * station to StationFragmentHelper, which calls finish when it is done.
 */
package tv.elvatro.fragments

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import st.lowlevel.framework.extensions.finish
import tv.elvatro.models.Station
import tv.elvatro.actions2.StationFragmentHelper

@FragmentWithArgs
class StationArgsFragment : Fragment() {

    @JvmField
    @Arg(key = "station")
    var station: Station? = null

    //region Station
    private fun Station.showStation() {
        StationFragmentHelper(this@StationArgsFragment).apply {
            setOnFinished { finish() }
            showStation(this@showStation)
        }
    }
    //endregion

    //region Actions
    private fun loadStation() {
        // showStation returns Unit, so finish runs only when no station was supplied.
        station?.showStation() ?: finish()
    }
    //endregion

    //region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before loadStation, which reads station.
        StationFragmentBuilder.inject(this)
        // A retained fragment skips onCreate on configuration changes, so the station is not shown
        // a second time.
        retainInstance = true
        loadStation()
    }
    //endregion
}
