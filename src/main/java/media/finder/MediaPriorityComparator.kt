/*
 * Sorts media that need a cookie ahead of the rest, because negating the flag turns true into
 * false, and false sorts first.
 */
package media.finder

import garnorix.models.Vimedia

class MediaPriorityComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(
            (o1 as Vimedia).requiresCookie().not(),
            (o2 as Vimedia).requiresCookie().not(),
        )
    }
}
