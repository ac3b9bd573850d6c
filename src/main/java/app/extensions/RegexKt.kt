/*
 * Builds regexes for http or https URLs, with an optional www prefix, and for quoted key/value
 * pairs in JSON-like text.
 */
package app.extensions

fun Regex.Companion.httpPattern(pattern: String): Regex
        = Regex("https?://$pattern")

fun Regex.Companion.wwwPattern(pattern: String): Regex
        = httpPattern("(?:www\\.)?$pattern")

fun Regex.Companion.jsonKeyPattern(key: String, value: Regex = Regex("(.+?)")): Regex
        = jsonKeyPattern(Regex(Regex.escape(key)), value)

fun Regex.Companion.jsonKeyPattern(key: Regex, value: Regex): Regex {
    // Example: key foo matches ,"foo":"bar" or {foo,'bar'. The value must be quoted, and by
    // default group 1 captures it.
    return "[,{]\\s*['|\"]?$key['|\"]?[:|,]\\s*['|\"]$value['|\"]"
            .toRegex(RegexOption.MULTILINE)
}
