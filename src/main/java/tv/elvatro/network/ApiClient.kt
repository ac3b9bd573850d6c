package tv.elvatro.network

import com.google.gson.GsonBuilder
import kotlin.reflect.KClass
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import tv.elvatro.preferences.SharedPrefs

/**
 * Single tone клиент для взаимодействия с API
 */
object ApiClient {

    private const val baseUrl = "https://api.example/"

    private val gson by lazy {
        GsonBuilder().apply {
            // Dates carry milliseconds and a numeric offset such as +0300.
            setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        }.create()
    }

    /**
     * Built for each service, which forces the lazy gson. The "apiBaseUrl" setting, when set,
     * replaces the default base URL.
     */
    private val retrofit get() = Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create(gson))
        .baseUrl(SharedPrefs.getString("apiBaseUrl", null) ?: baseUrl)
        .build()

    /**
     * Returns a Retrofit implementation of the given service interface.
     */
    fun <T : Any> create(clazz: KClass<T>): T {
        return retrofit.create(clazz.java)
    }
}
