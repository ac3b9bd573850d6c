package weatherdata

import android.content.Context
import com.google.gson.Gson
import java.net.URL
import tv.elvatro.location.impl.FusedLocationImpl
import tv.elvatro.location.impl.LocationImpl
import tv.elvatro.preferences.SharedPrefs
import weathermodel.WeatherInfo

object WeatherRepository {

    private const val baseUrl = "https://weather.example/"

    /**
     * The weather at the last known location (fused with Play Services, else the LocationManager's)
     * from the weather server; the "weatherBaseUrl" setting, when set, replaces the default base
     * URL. Null when no location is known or the request or its parsing fails.
     */
    suspend fun fetch(context: Context): WeatherInfo? = try {
        val location = listOf(FusedLocationImpl(context), LocationImpl(context)).first { it.isAvailable }.getLastLocation()!!
        val url = (SharedPrefs.getString("weatherBaseUrl", null) ?: baseUrl) + "weather?lat=${location.latitude}&lon=${location.longitude}"
        Gson().fromJson(URL(url).readText(), WeatherInfo::class.java)
    } catch (e: Exception) {
        null
    }
}
