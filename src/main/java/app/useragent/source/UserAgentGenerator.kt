/*
 * Base for user-agent generators: buildUserAgent picks one platform signature and passes it to the
 * subclass's formatAgent. The platform list starts empty, which allows every platform; addPlatform
 * narrows it and returns this for chaining.
 */
package app.useragent.source

import app.useragent.platform.Platform
import app.useragent.platform.PlatformDefaults

abstract class UserAgentGenerator(private val platforms: MutableList<Platform> = mutableListOf()) {

    protected abstract fun formatAgent(platform: String): String

    protected fun pickPlatformAgent(): String {
        val tmpPlatforms = mutableListOf<String>()

        // Each check adds all default signatures for that platform, so a list holding only LINUX
        // leaves Linux signatures, while an empty list takes all three.
        if (platforms.isEmpty() || platforms.contains(Platform.LINUX)) {
            tmpPlatforms += PlatformDefaults.linux()
        }

        if (platforms.isEmpty() || platforms.contains(Platform.MACOS)) {
            tmpPlatforms += PlatformDefaults.macos()
        }

        if (platforms.isEmpty() || platforms.contains(Platform.WINDOWS)) {
            tmpPlatforms += PlatformDefaults.windows()
        }

        return tmpPlatforms.random()
    }

    /**
     * Returns a user-agent string with a random platform signature.
     */
    fun buildUserAgent(): String =
        pickPlatformAgent().let(::formatAgent)

    fun addPlatform(platform: Platform): UserAgentGenerator {
        platforms += platform
        return this
    }
}
