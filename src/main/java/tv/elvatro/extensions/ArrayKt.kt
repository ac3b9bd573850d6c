/*
 * Tests whether the receiver equals any argument by ==; no arguments gives false.
 */
package tv.elvatro.extensions

fun <T> T.isIn(vararg values: T): Boolean {
    for (value in values) {
        val isEqual = value == this
        if (isEqual) return true
    }
    return false
}
