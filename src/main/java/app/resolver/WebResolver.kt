/*
 * Resolver base with an HTTP client, built lazily with the page's user agent.
 */
package app.resolver

import app.web.HttpClient
import garnorix.models.WebPage

abstract class WebResolver(page: WebPage) : BaseResolver(page) {
    protected val client: HttpClient by lazy { HttpClient(page.userAgent) }
}
