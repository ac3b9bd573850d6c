/*
 * Tests whether a millisecond time falls between a caption's start and end, both ends included.
 */
package tv.elvatro.extensions

import tv.elvatro.caption.Caption

fun Caption.containsTime(time: Long): Boolean {
    return time in start.toMillis()..end.toMillis()
}
