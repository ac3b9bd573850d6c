package app.extensions

fun Regex.Companion.http(pattern: String): Regex
        = Regex("https?://$pattern")

fun Regex.Companion.www(pattern: String): Regex
        = http("(?:www\\.)?$pattern")

fun Regex.Companion.jsonKey(key: String, value: Regex = Regex("(.+?)")): Regex
        = jsonKey(Regex(Regex.escape(key)), value)

/**
 * Inside brackets '|' is literal, so it also passes as a quote or separator. Values must be
 * quoted.
 */
fun Regex.Companion.jsonKey(key: Regex, value: Regex): Regex {
    return "[,{]\\s*['|\"]?$key['|\"]?[:|,]\\s*['|\"]$value['|\"]"
            .toRegex(RegexOption.MULTILINE)
}
