/*
 * Picks an importer for a file by trying the zip, single-file and directory importer classes in
 * that order.
 */
package tv.elvatro.importer

import android.content.Context
import st.lowlevel.framework.extensions.mapTry
import tv.elvatro.importer.base.WiselistImporter
import tv.elvatro.importer.file.DirectoryImporter
import tv.elvatro.importer.file.SingleFileImporter
import tv.elvatro.importer.file.ZipImporter
import java.io.File

object PluginRegistry {

    private val pluginClasses = listOf(
        ZipImporter::class,
        SingleFileImporter::class,
        DirectoryImporter::class
    )

    /**
     * The sequence is lazy, so a later class is checked only when earlier ones yield nothing.
     * first() throws NoSuchElementException when nothing remains.
     */
    fun findPlugin(context: Context, file: File): WiselistImporter {
        return pluginClasses.asSequence()
            .map { clazz -> ReflectivePlugin(clazz.java) }
            .filter { plugin -> plugin.supports(file) }
            .mapTry { plugin -> plugin.create(context, file) }
            .first()
    }

}
