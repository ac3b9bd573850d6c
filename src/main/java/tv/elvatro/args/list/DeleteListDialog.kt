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
        get() = list.file

    private var onConfirm: (() -> Unit)? = null

    //Message
    override fun getMessage(): CharSequence {
        // The name is formatted in as a literal placeholder so its quotes can be swapped for bold
        // tags before the real name goes in.
        val template = getString(tv.elvatro.common.R.string.delete_list_message, "{name}")
            .replace("\n", "<br />")
            .replace("\"{name}\"", "<b>{name}</b>")

        return template.replace("{name}", list.nonEmptyName.orEmpty())
            .fromHtml()
    }

    //Buttons
    override val positiveText: CharSequence
        get() {
            return getText(tv.elvatro.common.R.string.yes)
        }

    override val negativeText: CharSequence
        get() {
            return getText(tv.elvatro.common.R.string.no)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments must be injected before list is read by any getter.
        DeleteListDialogBuilder.injectArguments(this)
    }

    override fun onPositiveClick(dialog: MaterialDialog) {
        // A list with no backing file counts as a failed delete.
        val deleted = listFile?.deleteOrNotExists() ?: false

        context?.showToast(if (deleted) tv.elvatro.common.R.string.delete_success else tv.elvatro.common.R.string.delete_error)

        // The confirm callback runs only after a successful delete, never on error.
        if (deleted) {
            onConfirm?.invoke()
        }
    }

    companion object {

        fun newInstance(list: Wiselist): DeleteListDialog {
            return DeleteListDialogBuilder(list)
                .build()
        }
    }
}
