package tv.elvatro.api.services

import tv.elvatro.network.ApiClient

/**
 * Created on each access, so it follows the current "apiBaseUrl" setting.
 */
val consentService: ConsentService
    get() = ApiClient.create(ConsentService::class)
