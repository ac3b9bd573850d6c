/*
 * Base for view models that own a single CancelableTask. run creates it through onCreateTask,
 * routes its results into the result LiveData and hands it to the caller's block to start it.
 * cancel and onCleared cancel it.
 */
package tv.elvatro.viewmodels.tasks.bases

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import tv.elvatro.tasks.bases.CancelableTask
import tv.elvatro.tasks.models.ImportResult

abstract class BaseImportViewModel<Task: CancelableTask> : ViewModel() {
    private var task: Task? = null

    private fun onImportResult(result: ImportResult) {
        this.result.value = result
    }

    val result = MutableLiveData<ImportResult>()

    fun cancel() = task?.cancel()

    override fun onCleared() {
        super.onCleared()
        cancel()
    }

    protected fun run(block: (Task) -> Unit) {
        if (task != null) return
        val _task = onCreateTask()
        _task.setResultListener(::onImportResult)
        block(_task)
        // Assigned only after block returns, so if block throws, a later run builds a fresh task.
        task = _task
    }

    protected abstract fun onCreateTask() : Task
}
