/*
 * Walks the user through a list of consent items one at a time inside a non-cancelable
 * MaterialDialog. currentIndex points at the item on screen. Each grant or refuse click records
 * that item's choice, moves the index forward and rebinds the title and summary. Once the index
 * passes the end, the host activity is told the flow finished, if it implements
 * ConsentDialogListener, and the dialog is dismissed. The fragment is retained across
 * configuration changes, so the index survives recreation. The companion show builds the fragment
 * with its arguments and declines an empty list.
 */
package st.lowlevel.consent.dialog2

import android.app.Dialog
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import java.util.ArrayList
import st.lowlevel.consent.R
import st.lowlevel.consent.extensions.fromHtml
import st.lowlevel.consent.extensions.showAllowingStateLoss
import st.lowlevel.consent.models.ConsentItem

@FragmentWithArgs
class ConsentDialog : DialogFragment() {

    @Arg(key = "items")
    lateinit var items: ArrayList<ConsentItem>

    @Arg(key = "hideRevoke", required = false)
    @JvmField
    var hideRevoke: Boolean = false

    /**
     * Index into items of the item being shown; it reaches items.size once every item has been
     * answered, e.g. 3 after the third click on a list of 3.
     */
    private var currentIndex = 0

    private val currentItem: ConsentItem
        get() = items[currentIndex]

    /**
     * Custom layout of the MaterialDialog, or null while no dialog exists yet.
     */
    private val dialogView
        get() = materialDialog?.let { it.getCustomView() }

    private val isFinished: Boolean
        get() = currentIndex >= items.size

    private val flowListener: ConsentDialogListener?
        get() = activity as? ConsentDialogListener

    private val materialDialog
        get() = dialog as? MaterialDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ConsentDialogBuilder.inject(this)

        isCancelable = false
        retainInstance = true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialDialog(context ?: throw IllegalArgumentException("Required value was null."))
            .apply {
                cancelable(false)
                customView(R.layout.cm_dialog)
                // Keeps the dialog open after a button press, so the next item can be bound into
                // the same view instead of the dialog closing.
                noAutoDismiss()
                setupView(getCustomView())
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Binds the current item into the dialog's view; the fragment supplies no view of its own,
        // so the dialog content stays as built.
        bindItem(currentItem)
        return null
    }

    private fun applyChoice(isGranted: Boolean) {
        currentItem.setGranted(isGranted)
        advance()
    }

    private fun advance() {
        // Does nothing once the fragment is detached, so a late click neither moves the index nor
        // ends the flow.
        activity ?: return

        currentIndex++

        if (isFinished) {
            finishFlow()
        } else {
            bindItem(currentItem)
        }
    }

    private fun finishFlow() {
        flowListener?.onFlowFinished()
        dismissAllowingStateLoss()
    }

    /**
     * Makes summary links clickable, hides the refuse button if requested and wires the choice buttons.
     */
    private fun setupView(view: View) {
        view.findViewById<TextView>(R.id.textSummary)?.apply {
            movementMethod = LinkMovementMethod()
        }

        view.findViewById<AppCompatButton>(R.id.buttonRefuse)?.apply {
            isVisible = !hideRevoke
        }

        view.findViewById<AppCompatButton>(R.id.buttonGrant)?.setOnClickListener { applyChoice(true) }

        view.findViewById<AppCompatButton>(R.id.buttonRefuse)?.setOnClickListener { applyChoice(false) }
    }

    private fun bindItem(item: ConsentItem) {
        dialogView?.apply {
            findViewById<TextView>(R.id.textSummary)?.apply {
                text = getString(item.summary).fromHtml()
            }

            findViewById<TextView>(R.id.textTitle)?.apply {
                setText(item.title)
            }
        }
    }

    companion object {
        fun show(activity: FragmentActivity, items: List<ConsentItem>, hideRevoke: Boolean): Boolean {
            // Shows nothing for an empty list, since there would be no current item to bind, and
            // reports that with false.
            if (items.isEmpty()) {
                return false
            }

            ConsentDialogBuilder(ArrayList(items))
                .hideRevoke(hideRevoke)
                .build()
                .showAllowingStateLoss(activity)

            return true
        }
    }
}

interface ConsentDialogListener {
    fun onFlowFinished()
}
