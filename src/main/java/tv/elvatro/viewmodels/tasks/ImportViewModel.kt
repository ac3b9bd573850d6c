/*
 * Starts one ImportTask from a file, a URI or a list of URIs; the base run ignores every load
 * after the first, and results arrive on the inherited result.
 */
package tv.elvatro.viewmodels.tasks

import android.net.Uri
import files.ImportFile
import tv.elvatro.CommonApplication
import tv.elvatro.tasks.ImportTask
import tv.elvatro.viewmodels.tasks.bases.BaseImportViewModel

class ImportViewModel : BaseImportViewModel<ImportTask>() {
    fun load(file: ImportFile) = run { it.importFile(file) }
    fun load(uri: Uri) = run { it.importUri(uri) }
    fun load(list: List<Uri>) = run { it.importList(list) }

    override fun onCreateTask() = ImportTask(CommonApplication.getInstance())
}
