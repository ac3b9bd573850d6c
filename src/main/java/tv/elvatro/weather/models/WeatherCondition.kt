/*
 * Lists the weather conditions, each tied to the Weather Icons glyph that WeatherView draws; @c
 * gives the lowercase JSON name Gson maps to each constant, and the keep annotations stop
 * shrinking from breaking that mapping.
 */
package tv.elvatro.weather.models

import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.iconics.typeface.library.weathericons.WeatherIcons
import com.google.gson.annotations.SerializedName as c
import proguard.annotation.Keep
import proguard.annotation.KeepClassMembers

@Keep @KeepClassMembers
enum class WeatherCondition(val icon: IIcon) {
    @c("atmosphere") ATMOSPHERE(WeatherIcons.Icon.wic_fog),
    @c("clear") CLEAR(WeatherIcons.Icon.wic_day_sunny),
    @c("clouds") CLOUDS(WeatherIcons.Icon.wic_cloud),
    @c("drizzle") DRIZZLE(WeatherIcons.Icon.wic_showers),
    @c("rain") RAIN(WeatherIcons.Icon.wic_rain),
    @c("snow") SNOW(WeatherIcons.Icon.wic_snow),
    @c("thunderstorm") THUNDERSTORM(WeatherIcons.Icon.wic_thunderstorm),
    @c("unknown") UNKNOWN(WeatherIcons.Icon.wic_na)
}
