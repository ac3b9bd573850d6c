package app.extensions

import garnorix.models.MediaResult

/**
 * Returns the result when it has media; throws otherwise, so the next resolver is tried.
 */
fun checkResult(result: MediaResult): MediaResult {
    if (result.isFailure) throw Exception("No media found")
    return result
}
