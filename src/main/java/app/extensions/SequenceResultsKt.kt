/*
 * Collects a Vimedia sequence into a list and wraps it in a MediaResult.
 */
package app.extensions

import garnorix.models.MediaResult
import garnorix.models.Vimedia

fun Sequence<Vimedia>.toResult() = MediaResult(toList())
