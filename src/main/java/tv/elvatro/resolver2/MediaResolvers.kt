/*
 * Chooses a data source for a URI by trying the listed handler classes in order, asking each
 * through reflection whether it supports the URI and building the first one that does. HTTP
 * handling comes last, so the more specific sources are tried first.
 */
package tv.elvatro.resolver2

import android.content.Context
import android.net.Uri
import st.lowlevel.framework.extensions.mapTry
import st.lowlevel.framework.extensions.toUri
import tv.elvatro.datasource.UriDataSource
import tv.elvatro.datasource.handler.Base64DataSource
import tv.elvatro.datasource.handler.ContentUriDataSource
import tv.elvatro.datasource.handler.FileDataSource
import tv.elvatro.datasource.handler.FnPasteDataSource
import tv.elvatro.datasource.handler.GistDataSource
import tv.elvatro.datasource.handler.HasteBinDataSource
import tv.elvatro.datasource.handler.HttpDataSource
import tv.elvatro.datasource.handler.PasteEeSource
import tv.elvatro.datasource.handler.PastebinDataSource

object MediaResolvers {

    /**
     * Order decides the winner when several classes accept the same URI; HttpDataSource is the
     * fallback.
     */
    private val resolvers = listOf(
        Base64DataSource::class,
        ContentUriDataSource::class,
        FileDataSource::class,
        FnPasteDataSource::class,
        GistDataSource::class,
        HasteBinDataSource::class,
        PastebinDataSource::class,
        PasteEeSource::class,
        HttpDataSource::class
    )

    @JvmStatic
    fun resolveUrl(context: Context, url: String): UriDataSource? {
        return resolveUri(context, url.toUri())
    }

    /**
     * New ReflectiveResolver wrappers are made on every call; nothing is cached between lookups.
     */
    @JvmStatic
    fun resolveUri(context: Context, uri: Uri): UriDataSource? {
        // The sequence is lazy, so resolvers after the first successful one are never reflected on
        // or constructed. firstOrNull() gives null if no resolver is produced.
        return resolvers.asSequence()
            .map { ReflectiveResolver(it.java) }
            .filter { it.supportsUri(uri) }
            .mapTry { it.createResolver(context, uri) }
            .firstOrNull()
    }

}
