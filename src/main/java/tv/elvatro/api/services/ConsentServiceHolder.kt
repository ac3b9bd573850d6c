package tv.elvatro.api.services

import tv.elvatro.network.ApiClient

/**
 * Created once, on first access, and then shared. The default lazy mode synchronizes that first
 * creation.
 */
val consentService: ConsentService by lazy {
    ApiClient.create(ConsentService::class)
}
