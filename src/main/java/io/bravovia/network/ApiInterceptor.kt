package io.bravovia.network

import okhttp3.Interceptor

/**
 * The SDK's request interceptor (absent from the tree): it sends each request as it is.
 */
internal object ApiInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain) = chain.proceed(chain.request())
}

/** No extra interceptor in this build. */
internal fun optionalInterceptor(): Interceptor? = null
