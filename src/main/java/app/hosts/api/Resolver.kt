package app.hosts.api

import garnorix.models.MediaResult
import garnorix.models.WebPage

/**
 * Finds the media of a fetched page; throws when it finds none.
 */
interface Resolver {
    fun resolve(page: WebPage): MediaResult
}
