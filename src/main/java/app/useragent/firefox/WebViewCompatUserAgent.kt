package app.useragent.firefox

import app.useragent.UserAgentProvider
import app.useragent.source.UserAgentGenerator

/**
 * Generates a user-agent from the WebView user-agent of the current device,
 * with its platform part replaced.
 */
class WebViewCompatUserAgent : UserAgentGenerator() {

    override fun formatAgent(platform: String): String {
        // E.g. "Mobile Safari/537.36" becomes "Safari/537.36", and " Version/4.0 " collapses to
        // one space.
        val userAgent = UserAgentProvider.getSanitizedUserAgent()
            .replace(" Mobile ", " ")
            .replace(Patterns.VERSION_PATTERN, " ")

        // Keeps the text before the first "(" and after the next ")"; without a match, the agent
        // keeps its own platform.
        return Patterns.UA_PATTERN.matchEntire(userAgent)?.let {
            String.format("%s(%s)%s", it.groupValues[1], platform, it.groupValues[2])
        } ?: userAgent
    }

    internal object Patterns {
        val UA_PATTERN = "(.+?)\\(.+?\\)(.+)".toRegex()
        val VERSION_PATTERN = " Version/(.+?) ".toRegex()
    }
}
