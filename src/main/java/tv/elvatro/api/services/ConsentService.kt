/*
 * Declares the Retrofit calls for consent records: one fetches a user's stored consents, with the
 * user id in the path, and one posts a list of consents as the request body.
 */
package tv.elvatro.api.services

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import tv.elvatro.consent2.ApiResponse
import tv.elvatro.consent2.StoredConsent

interface ConsentService {
    @GET("consent/{userId}")
    suspend fun get(
        @Path("userId") userId: String
    ): ApiResponse<List<StoredConsent>>

    @POST("consent")
    suspend fun submit(
        @Body consents: List<StoredConsent>
    ): ApiResponse<Unit>
}
