/*
 * Reports whether the current stream is live, as a read-only flag.
 */
package tv.elvatro.vr.control

interface LiveChecker {
    val isLive: Boolean
}
