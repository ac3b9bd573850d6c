/*
 * Maps a name to a VrType by exact case-sensitive match, falling back to NONE.
 */
package tv.elvatro.extensions

import tv.elvatro.models.enums.VrType

fun parseVrType(name: String) = try {
    VrType.valueOf(name)
} catch (ex: Exception) {
    VrType.NONE
}
