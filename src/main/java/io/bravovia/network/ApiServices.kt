package io.bravovia.network

/**
 * Built on each access, so it follows the "bravoviaBaseUrl" setting.
 */
val apiService: ApiService get() = ApiServiceInitializer()

private object ApiServiceInitializer {
  operator fun invoke() = ApiFactory.create<ApiService>()
}
