/*
 * Gson response that maps each key to a list of beacon entries, empty by default.
 */
package io.vallelin.networkmodule.data.beacons

import com.google.gson.annotations.SerializedName

data class BeaconsResponse(@SerializedName("uuid_beacons")
                           val uuidBeacons: Map<String, List<BeaconParams>>? = mapOf()
)
