/*
 * Base activity that splits onCreate into an abstract onCreateView, where a subclass sets its
 * content, followed by onViewCreated. onViewCreated then looks up the toolbar by toolbarId and
 * installs it as the support action bar when it exists.
 */
package tv.elvatro.framework.app

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import tv.elvatro.framework.R

abstract class LwToolbarActivity : AppCompatActivity() {

    /**
     * Overridable id, read only in onViewCreated after the subclass content is set.
     */
    open val toolbarId = R.id.toolbar
    var toolbar: Toolbar? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onCreateView(savedInstanceState)
        onViewCreated(savedInstanceState)
    }

    protected abstract fun onCreateView(savedInstanceState: Bundle?)

    protected open fun onViewCreated(savedInstanceState: Bundle?) {
        toolbar = findViewById(toolbarId)

        // When no view has this id, toolbar stays null and no action bar is set.
        toolbar?.let {
            setSupportActionBar(it)
        }
    }

}
