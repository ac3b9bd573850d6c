/*
 * Builds a Chrome-style user-agent around a given platform string, with the Chrome version drawn
 * at random from a list. formatAgent calls pickVersion, which keeps only the versions whose
 * leading number lies in the inclusive minVersion..maxVersion range.
 */
package app.useragent.firefox

import app.useragent.source.UserAgentGenerator

class ChromeUserAgent(
        private var minVersion: Int = 0,
        private var maxVersion: Int = Int.MAX_VALUE,
        private val versions: List<String> = DEFAULT_VERSIONS
) : UserAgentGenerator() {

    companion object {

        @Suppress("SpellCheckingInspection")
        @JvmField
        val DEFAULT_VERSIONS = listOf(
                "60.0.3112.90",
                "60.0.3112.113",
                "61.0.3163.79",
                "61.0.3163.100",
                "62.0.3202.89",
                "62.0.3202.94",
                "63.0.3239.84",
                "63.0.3239.108",
                "64.0.3282.140",
                "64.0.3282.186",
                "65.0.3325.162",
                "65.0.3325.181",
                "66.0.3359.117",
                "66.0.3359.139",
                "67.0.3396.79",
                "67.0.3396.87",
                "68.0.3440.84",
                "68.0.3440.106",
                "69.0.3497.81",
                "69.0.3497.100",
                "70.0.3538.80",
                "70.0.3538.102",
                "71.0.3578.80",
                "71.0.3578.98",
                "72.0.3626.121"
        )
    }

    /**
     * Takes the text before the first dot, so "64.0.3282.140" gives 64 and a non-numeric head such
     * as "x.1" gives null.
     */
    private fun parseMajorVersion(version: String): Int? {
        return version.split('.')
                .getOrNull(0)
                ?.toIntOrNull()
    }

    private fun isVersionInRange(version: String): Boolean {
        // A version whose major number cannot be parsed counts as out of range and is dropped.
        val majorVersion = parseMajorVersion(version) ?: return false
        return majorVersion in minVersion..maxVersion
    }

    private fun pickVersion(): String {
        // If the filter leaves nothing, random() throws NoSuchElementException; for example,
        // minVersion 80 with the default list, whose majors run from 60 to 72.
        return versions.filter(this::isVersionInRange).shuffled().random()
    }

    override fun formatAgent(platform: String): String {
        return String.format(
                "Mozilla/5.0 (%s) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/%s Safari/537.36",
                platform,
                pickVersion()
        )
    }
}
