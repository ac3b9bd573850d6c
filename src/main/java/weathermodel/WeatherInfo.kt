package weathermodel

import tv.elvatro.weather.models.WeatherCondition

/**
 * The weather server's answer, as JSON: {"condition": "clear", "city": ..., "temperature": 21.5, "description": ...}.
 */
class WeatherInfo(val condition: WeatherCondition, val city: String, val temperature: Double, val description: String)
