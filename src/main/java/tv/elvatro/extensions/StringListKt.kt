/*
 * Splits into exactly count parts. With count 2, "a:b:c" gives [a, b:c]; with count 4 it gives
 * null.
 */
package tv.elvatro.extensions

fun CharSequence.splitByExactly(separator: Char, count: Int): List<String>? {
    assert(count >= 1)

    // Create list
    val list = split(separator, limit = count)

    // Ensure properly length
    return if (list.size == count) list else null
}
