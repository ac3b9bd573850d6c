/*
 * Helpers over java.util.regex: one returns a matcher already sitting on its first hit, the other
 * tests whole-input matches against several patterns.
 */
package tv.elvatro.util

import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Regex utilities
 */
object RegexUtils {

    /**
     * Finds a [Matcher]
     */
    @JvmStatic
    fun find(pattern: Pattern, input: String): Matcher {
        val matcher = pattern.matcher(input)
        // Throws IllegalArgumentException when nothing matches, so callers can read the returned
        // matcher's groups without checking.
        require(matcher.find())
        return matcher
    }

    /**
     * Checks if [input] matches any [pattern]
     */
    @JvmStatic
    fun matchesAny(input: String, vararg patterns: Pattern): Boolean {
        val matchers = ArrayList<Matcher>(patterns.size)

        patterns.forEach {
            matchers.add(it.matcher(input))
        }

        return matchers.any { it.matches() }
    }
}
