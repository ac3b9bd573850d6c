/*
 * Builds a Firefox-style user-agent whose rv and Firefox tokens share one random whole version, 54
 * to 63 by default.
 */
package app.useragent.firefox

import app.useragent.source.UserAgentGenerator

class FirefoxUserAgent(
        private var minVersion: Int = MIN_VERSION,
        private var maxVersion: Int = MAX_VERSION
) : UserAgentGenerator() {

    companion object {
        const val MIN_VERSION = 54
        const val MAX_VERSION = 63
    }

    private fun randomVersion(): String {
        // The range is inclusive; if minVersion exceeds maxVersion it is empty and random()
        // throws. A pick of 60 formats as "60.0".
        val version = (minVersion..maxVersion).random()
        return String.format("%s.0", version)
    }

    /**
     * One randomVersion call supplies both the rv and Firefox versions, so they always match.
     */
    override fun formatAgent(platform: String): String {
        val version = randomVersion()
        return String.format(
                "Mozilla/5.0 (%s; rv:%s) Gecko/20100101 Firefox/%s",
                platform,
                version,
                version)
    }
}
