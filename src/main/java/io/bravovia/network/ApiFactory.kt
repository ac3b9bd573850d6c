/*
 * Creates Retrofit service implementations. The OkHttp client is built once, lazily, with
 * ApiInterceptor first. A new Retrofit is built on every create call, so the "bravoviaBaseUrl"
 * setting is reread each time.
 */
package io.bravovia.network

import io.bravovia.util.MOSHI
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import tv.elvatro.preferences.SharedPrefs
import kotlin.reflect.KClass

object ApiFactory {
  private val clientDelegate = lazy { ClientInitializer() }

  private val CLIENT: OkHttpClient by clientDelegate
  private val RETROFIT: Retrofit get() = RetrofitInitializer()

  inline fun <reified T : Any> create() = create(T::class)
  fun <T : Any> create(clazz: KClass<T>): T = RETROFIT.create(clazz.java)

  private object ClientInitializer {
    operator fun invoke() = with(OkHttpClient.Builder()) {
      addInterceptor(ApiInterceptor)
      // An additional interceptor is only added when one is provided
      optionalInterceptor()?.let(::addInterceptor)
      build()
    }
  }

  private object RetrofitInitializer {
    operator fun invoke() = Retrofit.Builder()
      .baseUrl(SharedPrefs.getString("bravoviaBaseUrl", null) ?: "https://api.example/")
      .client(CLIENT)
      .addConverterFactory(MoshiConverterFactory.create(MOSHI))
      .build()
  }
}
