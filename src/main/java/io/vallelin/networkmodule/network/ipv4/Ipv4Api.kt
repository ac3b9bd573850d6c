package io.vallelin.networkmodule.network.ipv4

import i.c.l_2
import retrofit2.http.GET

/**
 * API for getting the IPV4 client address
 */
interface Ipv4Api {

    /**
     * Gets the IPV4 client address, e.g. 203.0.113.7
     */
    @GET(".")
    fun getIpv4Address(): l_2<String>

}
