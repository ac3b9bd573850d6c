package app.useragent.platform

/**
 * Platform parts of desktop user agents, the text inside the first parentheses.
 */
object PlatformDefaults {

    fun linux() = listOf(
            "X11; Linux x86_64",
            "X11; Ubuntu; Linux x86_64"
    )

    fun macos() = listOf(
            "Macintosh; Intel Mac OS X 10_13_6",
            "Macintosh; Intel Mac OS X 10_14_2"
    )

    fun windows() = listOf(
            "Windows NT 10.0; Win64; x64",
            "Windows NT 6.1; Win64; x64"
    )
}
