package tv.elvatro.media.finder

import st.lowlevel.framework.extensions.group
import tv.elvatro.models.factories.VimediaFactory
import app.extensions.toResult
import garnorix.models.MediaResult
import garnorix.models.WebPage
import app.resolver.BaseResolver

class IxriTraFinder(page: WebPage) : BaseResolver(page) {
    override fun fetchMedia(): MediaResult {
        return pattern.findAll(page.decodedHtml)
            .mapNotNull { it.group(2) }
            .map {
                VimediaFactory.create(it, page.url)
            }
            .toResult()
    }

    companion object {
        /**
         * The backreference \1 makes the closing delimiter match the opening one, and the lazy .+?
         * stops at its first occurrence, so group 2 holds only the link.
         */
        private val pattern = Regex("""(['|"])((acestream|sop)://.+?)\1""")
    }
}
