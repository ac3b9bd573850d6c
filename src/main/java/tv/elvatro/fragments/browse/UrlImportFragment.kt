/*
 * Downloads a playlist from a URL argument, parses it into a wiselist for display and offers to
 * import it as a list. loadContent resolves the URL to a media source and reads it into a file.
 * createList then detects the format, parses the file and deletes it, and the result or error goes
 * to the LoadableFragment callbacks. Once a list is loaded, the import menu item opens
 * ImportListDialog with the URL and the list's name. fromGroup builds the fragment from a group's
 * URL and optional name.
 */
package tv.elvatro.fragments.browse

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import java.io.File
import st.lowlevel.framework.extensions.applySchedulers
import st.lowlevel.framework.extensions.showDialog
import st.lowlevel.framework.extensions.toUri
import tv.elvatro.R
import tv.elvatro.args.list.ImportListDialog
import tv.elvatro.fragments.wiselist.LoadableFragment
import tv.elvatro.models.Group
import tv.elvatro.models.Wiselist
import tv.elvatro.models.factories.WiselistFactory
import tv.elvatro.playlist.file.PlaylistFormats
import tv.elvatro.resolver2.MediaResolvers

@FragmentWithArgs
class UrlImportFragment : LoadableFragment() {
    /**
     * Source address, resolved in loadContent and reused as the import target.
     */
    @Arg(key = "url")
    lateinit var url: String

    /**
     * Optional; it is used only as the list name when the parsed playlist has none.
     */
    @Arg(key = "name", required = false)
    var groupName: String? = null

    private fun createList(file: File): Wiselist {
        return try {
            // Called from the map step in loadContent, so the downloaded file still exists while
            // its format is detected and it is parsed.
            val format = PlaylistFormats.detectFormat(file)
            val wiselist = WiselistFactory.create(file, ext = format, load = true)
            // Fall back to the group name when the list has no name of its own
            wiselist.name = wiselist.name?.takeIf { it.isNotEmpty() } ?: groupName
            wiselist
        } finally {
            // The downloaded file is only needed while parsing
            file.delete()
        }
    }

    private fun importList() {
        // Does nothing until a list has been loaded; the dialog gets the loaded list's name rather
        // than groupName directly.
        getWiselist()?.let { wiselist ->
            val url = url.toUri()
            val name = wiselist.nonEmptyName
            ImportListDialog(url, name).showDialog(this)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.fragment_root_remote, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemImport -> {
                importList()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pull-to-refresh is off, so content is only loaded through loadContent.
        setRefreshEnabled(false)
    }

    override fun loadContent() {
        val context = context ?: return
        // A null result means no resolver handles this URL; it is reported as a load error without
        // starting a task.
        val media = MediaResolvers.resolveUrl(context, url)

        if (media != null) {
            // Any earlier load is cancelled before the new task is stored in subscription.
            cancelLoad()
            val task = media.readToFile()
                    .map(::createList)
                    .applySchedulers()
                    .subscribe(::onLoadFinished, ::onLoadError)
            subscription = task
        } else {
            onLoadError()
        }
    }

    companion object {
        /**
         * Returns null when the group's URL is null or empty; the name is passed on only when
         * present.
         */
        fun fromGroup(group: Group): UrlImportFragment? {
            return group.url?.takeIf { it.isNotEmpty() }?.let {
                UrlFragmentBuilder(it).apply {
                    group.name?.let { name -> setName(name) }
                }.build()
            }
        }
    }
}
