/*
 * Retrofit call that posts a ConfigRequest to config and suspends until the Config arrives.
 */
package io.bravovia.network

import io.bravovia.api.models.Config
import io.bravovia.api.models.ConfigRequest
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {

    @POST("config")
    suspend fun getConfig(@Body request: ConfigRequest): Config
}
