/*
 * Regex collection helpers: the first match across patterns in iteration order, whether any
 * pattern matches the whole subject, and nullable group text.
 */
package st.lowlevel.framework.extensions

import kotlin.text.MatchResult
import kotlin.text.Regex

fun Collection<Regex>.findOrNull(subject: String) = asSequence().mapNotNull {
    it.find(subject)
}.firstOrNull()

fun Collection<Regex>.matches(subject: String) = any {
    it.matches(subject)
}

fun MatchResult.group(index: Int) = groups[index]?.value

fun MatchResult.groupValue(index: Int) = group(index)
