package io.bravovia.network

private val apiServiceDelegate = lazy { ApiServiceInitializer() }

/**
 * Built once on first access, which also builds the shared Retrofit.
 */
val apiService: ApiService by apiServiceDelegate

private object ApiServiceInitializer {
  operator fun invoke() = ApiFactory.create<ApiService>()
}
