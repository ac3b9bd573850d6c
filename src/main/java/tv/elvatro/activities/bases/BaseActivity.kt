/*
 * Toolbar activity base that applies the task description before calling super.onCreate, ahead of
 * the parent's own creation work.
 */
package tv.elvatro.activities.bases

import android.os.Bundle
import st.lowlevel.framework.app.LwToolbarActivity
import tv.elvatro.activities.task.TaskDescriptionHelper

abstract class BaseActivity : LwToolbarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        TaskDescriptionHelper.applyTaskDescription(this)
        super.onCreate(savedInstanceState)
    }
}
