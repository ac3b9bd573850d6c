// Stand-in for com.mikepenz:weather-icons-typeface (not served): the icons the code names, drawn as
// plain letters of the default typeface (no icon font).
package com.mikepenz.iconics.typeface.library.weathericons

import android.graphics.Typeface
import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.iconics.typeface.ITypeface

object WeatherIcons : ITypeface {
    override val rawTypeface: Typeface get() = Typeface.DEFAULT
    /**
     * Font resource 0 and the empty version, author, url and license strings stand where the
     * published typeface gives its bundled font and metadata.
     */
    override val fontRes = 0
    override val characters get() = Icon.values().associate { it.name to it.character }
    override val mappingPrefix = "wic"
    override val fontName = "Weather Icons"
    override val version = ""
    override val iconCount get() = Icon.values().size
    override val icons get() = Icon.values().map { it.name }
    override val author = ""
    override val url = ""
    override val description = ""
    override val license = ""
    override val licenseUrl = ""
    override fun getIcon(key: String): IIcon = Icon.valueOf(key)

    enum class Icon(override val character: Char) : IIcon {
        wic_fog('F'), wic_day_sunny('S'), wic_cloud('C'), wic_showers('D'), wic_rain('R'), wic_snow('W'),
        wic_thunderstorm('T'), wic_na('?');

        override val typeface: ITypeface get() = WeatherIcons
    }
}
