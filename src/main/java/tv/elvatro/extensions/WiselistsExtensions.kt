/*
 * Wraps any collection of wiselists in a Wiselists model.
 */
package tv.elvatro.extensions

import tv.elvatro.models.Wiselist
import tv.elvatro.models.Wiselists

fun Collection<Wiselist>.toWiselists(): Wiselists {
    return Wiselists(this)
}
