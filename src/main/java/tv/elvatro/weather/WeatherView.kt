/*
 * Shows the current weather as a tinted icon, a city name and a one-line summary, and stays hidden
 * until a load returns data. load starts one coroutine on the view's main scope: it calls
 * WeatherRepository.fetch on the IO dispatcher, then passes the WeatherInfo to showWeather on the
 * main thread, which fills the lazily inflated binding. A null result keeps the view hidden.
 * destroy cancels the shared scope and any load still running.
 */
package tv.elvatro.weather

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.utils.colorInt
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.elvatro.databinding.LayoutWeatherBinding
import formatting.TemperatureFormatter
import weatherdata.WeatherRepository
import st.lowlevel.framework.extensions.resolveColor
import weathermodel.WeatherInfo

class WeatherView : FrameLayout {

    /**
     * Inflated and attached to this view on first access, which is the first showWeather call.
     */
    private val binding by lazy {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        LayoutWeatherBinding.inflate(inflater, this, true)
    }
    private val coroutineScope by lazy { MainScope() }
    /**
     * Last launched load, checked by load so a second fetch is not started while one is still
     * running.
     */
    private var loadJob: Job? = null

    constructor(context: Context) : super(context) {
        // Each constructor starts the view hidden; only showWeather with non-null data makes it
        // visible.
        isVisible = false
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        isVisible = false
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        isVisible = false
    }

    @SuppressLint("SetTextI18n")
    private fun showWeather(weather: WeatherInfo?) = with(binding) {
        // A failed or empty fetch hides the whole view instead of showing blank fields.
        if (weather == null) {
            isVisible = false
            return@with
        }

        // Icon
        val drawable = IconicsDrawable(context).apply {
            // Tinted with the theme's secondary text colour so the icon matches the surrounding
            // text.
            colorInt(context.resolveColor(android.R.attr.textColorSecondary))
            icon(weather.condition.icon)
        }
        imageIcon.setImageDrawable(drawable)

        // City
        textCity.text = weather.city

        // Summary
        textSummary.text = buildString {
            append(TemperatureFormatter.format(weather.temperature))
            append("\u00ba - ")
            val description = weather.description
            append(
                description.replaceFirstChar {
                    it.uppercase(Locale.ROOT)
                }
            )
        }

        isVisible = true
    }

    fun destroy() {
        // After this the scope is cancelled, so coroutines launched by a later load are cancelled
        // before their body runs.
        coroutineScope.cancel()
    }

    fun load() {
        // A running job blocks a new load; a finished or cancelled job lets a new one start.
        if (loadJob?.isActive == true) {
            return
        }

        loadJob = coroutineScope.launch {
            // The fetch runs off the main thread, and showWeather runs back on the MainScope
            // dispatcher, where views may be touched.
            val weather = withContext(Dispatchers.IO) { WeatherRepository.fetch(context) }
            showWeather(weather)
        }
    }
}
