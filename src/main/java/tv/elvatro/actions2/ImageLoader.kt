/*
 * Loads images into an ImageView through Glide and picks the source by URI scheme. Data URLs are
 * decoded to bytes, URIs with no scheme or the file scheme load as local files, and any other
 * scheme is fetched as a URL carrying a device User-Agent header. Chained setters collect the
 * error image, the paddings and extra RequestOptions, so they belong before load. Each load first
 * clears the view, and a failed or empty source shows the error image with its padding.
 */
package tv.elvatro.actions2

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import java.io.File
import st.lowlevel.framework.extensions.toFile
import st.lowlevel.framework.extensions.toUri
import tv.elvatro.extensions.decodeDataUrl
import tv.elvatro.extensions.deviceUserAgent

open class ImageLoader(val context: Context) {

    /**
     * Glide.with is deferred until the first request.
     */
    private val glide by lazy { Glide.with(context) }

    companion object {
        fun create(context: Context): ImageLoader {
            return ImageLoader(context)
        }

        fun create(view: View): ImageLoader {
            return ImageLoader(view)
        }
    }

    /**
     * Read when a request is built and again by showPlaceholder when a load fails.
     */
    private var options = RequestOptions()

    // Padding applied when the error placeholder is shown
    private var padding = -1

    // Padding applied when the view is reset before a load
    private var placeholderPadding = -1

    constructor(view: View): this(view.context)

    fun setErrorDrawable(drawable: Drawable?): ImageLoader {
        options = options.error(drawable)
        return this
    }

    fun setErrorResId(@DrawableRes resourceId: Int): ImageLoader {
        options = options.error(resourceId)
        return this
    }

    fun setPadding(padding: Int): ImageLoader {
        this.padding = padding
        return this
    }

    fun setPlaceholderPadding(placeholderPadding: Int): ImageLoader {
        this.placeholderPadding = placeholderPadding
        return this
    }

    fun applyOptions(options: RequestOptions): ImageLoader {
        // Merges the given options over those already collected.
        this.options = this.options.apply(options)
        return this
    }

    fun load(view: ImageView, url: String?) {
        resetView(view)
        // An empty string is handled like null and falls through to the placeholder.
        url?.takeIf { it.isNotEmpty() }?.let {
            if (it.toUri().scheme == "data") {
                loadBytes(view, it)
            } else {
                // A missing scheme or the "file" scheme means a local path
                if (it.toUri().scheme == null || it.toUri().scheme == "file") {
                    // If no File comes back, this let yields null and the elvis below shows the
                    // placeholder; a started load yields Unit and skips it.
                    it.toFile()?.let { file -> loadFile(view, file) }
                } else {
                    loadFallback(view, it)
                }
            }
        } ?: showPlaceholder(view)
    }

    /**
     * Loads the file directly with no scheme check, clearing the view first.
     */
    fun loadFile(view: ImageView, file: File) {
        resetView(view)
        val request = glide.load(file)
        loadInto(request, view)
    }

    protected open fun resetView(view: ImageView) {
        view.setImageDrawable(null)
        // A value of -1 leaves the view's padding as it is.
        if (placeholderPadding >= 0) {
            view.setPadding(placeholderPadding, placeholderPadding, placeholderPadding, placeholderPadding)
        }
    }

    /**
     * Open so subclasses can add headers; the header set is built once per URL.
     */
    protected open fun createGlideUrl(url: String) =
        LazyHeaders.Builder()
            .addHeader("User-Agent", deviceUserAgent)
            .build()
            .let { GlideUrl(url, it) }

    /**
     * The RGB_565 format is set first, so a format in the collected options overrides it.
     */
    protected open fun loadInto(request: RequestBuilder<Drawable>, view: ImageView) {
        request
            .apply(RequestOptions().format(DecodeFormat.PREFER_RGB_565).apply(options))
            .listener(CallbackListener { showPlaceholder(view) })
            .into(view)
    }

    /**
     * A resource id wins over a drawable; with neither set, the view stays cleared.
     */
    private fun showPlaceholder(view: ImageView) {
        if (padding >= 0) {
            view.setPadding(padding, padding, padding, padding)
        }
        if (options.errorId != 0) {
            view.setImageResource(options.errorId)
        } else {
            options.errorPlaceholder?.let { view.setImageDrawable(it) }
        }
    }

    private fun loadBytes(view: ImageView, data: String) {
        val bytes = data.decodeDataUrl()
        val request = glide.load(bytes)
        loadInto(request, view)
    }

    private fun loadFallback(view: ImageView, url: String) {
        createGlideUrl(url).let {
            loadGlideUrl(view, it)
        }
    }

    private fun loadGlideUrl(view: ImageView, url: GlideUrl) {
        val request = glide.load(url)
        loadInto(request, view)
    }

    /**
     * Returning false on success lets Glide set the image. Returning true on failure stops Glide
     * from applying its own error drawable, so showPlaceholder sets the image and padding instead.
     */
    private class CallbackListener(
            private val handler: () -> Unit) : RequestListener<Drawable> {
        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            return false
        }

        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
            handler()
            return true
        }
    }
}
