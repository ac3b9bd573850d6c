/*
 * Adds a track built from a URL and a type, and finds the first track of a given type, or null.
 */
package app.extensions

import garnorix.models.Vitrack
import garnorix.models.Vitrack.TrackType

fun MutableCollection<Vitrack>.add(url: String, type: TrackType): Boolean {
    return add(Vitrack(url, type))
}

fun Collection<Vitrack>.first(type: TrackType): Vitrack? = find { it.type == type }
