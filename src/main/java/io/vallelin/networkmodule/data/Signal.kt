/*
 * Models one scanned signal with its mac, name, tech and rssi for Gson and Java serialization. The
 * constructor leaves loc_at unset.
 */
package io.vallelin.networkmodule.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Signal : Serializable{

    @SerializedName("loc_at")
    var loc_at: Long? = null

    @SerializedName("mac")
    var mac: String?

    @SerializedName("name")
    var name: String?

    @SerializedName("tech")
    var tech: String?

    @SerializedName("rssi")
    var rssi: Int?

    constructor(mac: String? = "", name: String? = "", tech: String? = "",
                rssi: Int? = null) {
        this.mac = mac
        this.name = name
        this.tech = tech
        // A reported RSSI of 0 is replaced with -90
        this.rssi = if (rssi == 0) -90 else rssi
    }

    /**
     * loc_at is left out of the string.
     */
    override fun toString(): String {
        return "Signal{mac='$mac', name='$name', tech='$tech', rssi=$rssi}"
    }
}
