/*
 * Returns a user-agent from a randomly chosen generator. generate() registers the Chrome and
 * Firefox generators, and sanitize() decomposes text to NFD and then strips control and non-ASCII
 * characters.
 */
package app.useragent

import app.useragent.firefox.ChromeUserAgent
import app.useragent.firefox.FirefoxUserAgent
import app.useragent.source.UserAgentGenerator
import java.text.Normalizer

/**
 * Generates a new user-agent.
 */
class UserAgentBuilder {

    val generators = mutableListOf<UserAgentGenerator>()

    fun build(): String {
        // Throws NoSuchElementException when no generator has been added.
        return generators.random().buildUserAgent()
    }

    companion object {

        /**
         * The second range removes DEL and every char above ASCII, so NFD-split accents lose their
         * marks: é becomes e.
         */
        private val CONTROL_CHARS = Regex("[\\u0000-\\u001f]|[\\u007f-\\uffff]")

        fun generate(): String {
            return UserAgentBuilder().apply {
                generators.add(ChromeUserAgent())
                generators.add(FirefoxUserAgent())
            }.build()
        }

        fun sanitize(value: String): String {
            val normalizedValue = Normalizer.normalize(value, Normalizer.Form.NFD)
            return CONTROL_CHARS.replace(normalizedValue, "")
        }
    }
}
