/*
 * Lets a subclass build its content first, then finds a toolbar by an overridable id and installs
 * it as the support action bar.
 */
package st.lowlevel.framework.app

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import st.lowlevel.framework.R

abstract class LwToolbarActivity : AppCompatActivity() {
    var toolbar: Toolbar? = null
        private set

    protected abstract fun setupContent(savedInstanceState: Bundle?)

    @IdRes
    open val toolbarId: Int = R.id.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content must be set before the toolbar lookup, or findViewById finds nothing and toolbar
        // stays null.
        setupContent(savedInstanceState)
        initToolbar(savedInstanceState)
    }

    protected open fun initToolbar(savedInstanceState: Bundle?) {
        toolbar = findViewById(toolbarId)
        toolbar?.apply { setSupportActionBar(this) }
    }
}
