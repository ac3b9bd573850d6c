/*
 * Wraps any collection of Vimedia items in a MediaResult so resolvers can return it.
 */
package app.extensions

import garnorix.models.MediaResult
import garnorix.models.Vimedia

fun Collection<Vimedia>.toResult() = MediaResult(this)
