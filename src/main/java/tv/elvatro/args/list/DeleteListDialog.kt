/*
 * Asks before deleting one saved list, which reaches the dialog through arguments built in
 * newInstance and injected in onCreate. The message shows the list's name in bold, and a yes
 * deletes the list's file and reports the outcome in a toast.
 */
package tv.elvatro.args.list

import android.os.Bundle
import com.afollestad.materialdialogs.MaterialDialog
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import st.lowlevel.framework.extensions.deleteOrNotExists
import st.lowlevel.framework.extensions.fromHtml
import st.lowlevel.framework.extensions.showToast
import tv.elvatro.models.Wiselist
import java.io.File

@FragmentWithArgs
class DeleteListDialog : tv.elvatro.args.base.MessageDialog() {

    @Arg(key = "list")
    lateinit var list: Wiselist

    private val listFile: File?
        get() = list.getFile()

    private var onConfirm: (() -> Unit)? = null

    //Message
    override fun getMessage(): CharSequence {
        // The format argument leaves the literal {name} placeholder in the text, so newlines
        // become <br /> and a quoted "{name}" becomes <b>{name}</b> before the real name is put in
        // and the text is parsed as HTML.
        val template = getString(tv.elvatro.common.R.string.delete_list_message, "{name}")
            .replace("\n", "<br />")
            .replace("\"{name}\"", "<b>{name}</b>")

        return template.replace("{name}", list.nonEmptyName.orEmpty())
            .fromHtml()
    }

    //Buttons
    override fun getPositiveText(): CharSequence {
        return getText(tv.elvatro.common.R.string.yes)
    }

    override fun getNegativeText(): CharSequence {
        return getText(tv.elvatro.common.R.string.no)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before list is read, because the lateinit field is filled here from the
        // arguments.
        WiselistArgsBuilder.inject(this)
    }

    override fun onPositive(dialog: MaterialDialog) {
        // A list with no file counts as a failure, so the error toast is shown.
        val deleted = listFile?.deleteOrNotExists() ?: false

        context?.showToast(if (deleted) tv.elvatro.common.R.string.delete_success else tv.elvatro.common.R.string.delete_error)

        if (deleted) {
            onConfirm?.invoke()
        }
    }

    companion object {

        fun newInstance(list: Wiselist): DeleteListDialog {
            return WiselistArgsBuilder(list)
                .newFragment()
        }
    }
}
