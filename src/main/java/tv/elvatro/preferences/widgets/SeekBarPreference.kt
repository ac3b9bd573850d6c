/*
 * Extends a library seek-bar preference with value text built from an optional formatter and an
 * optional suffix read from XML attributes. SeekForwarder, handed to the superclass in
 * loadAttributes, relays each seek-bar callback to userListener. On every progress change it also
 * passes the rebuilt text to c. The same text is built from M and passed to c after the overridden
 * a runs, but only when N returns true. Only the constructor paths that get a non-null
 * AttributeSet register the forwarder and read the suffix.
 */
package tv.elvatro.preferences.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import tv.elvatro.R

class SeekBarPreference : net.xpece.android.support.preference.SeekBarPreference {

    private val trackingListener: SeekForwarder = SeekForwarder(this)

    private var suffix: String? = null
    private var formatter: ValueFormatter? = null
    private var userListener: SeekBar.OnSeekBarChangeListener? = null

    constructor(context: Context) : super(context)

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        if (attrs != null) {
            loadAttributes(context, attrs)
        }
    }

    interface ValueFormatter {
        fun format(preference: SeekBarPreference, value: Int): String
    }

    private class SeekForwarder(private val preference: SeekBarPreference) : SeekBar.OnSeekBarChangeListener {

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // The listener is read on each call, and when it is null only the value text is
            // rebuilt.
            val listener = this.preference.userListener
            listener?.onProgressChanged(seekBar, progress, fromUser)
            this.preference.c(this.preference.buildValueText(progress))
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            val listener = this.preference.userListener
            listener?.onStartTrackingTouch(seekBar)
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            val listener = this.preference.userListener
            listener?.onStopTrackingTouch(seekBar)
        }
    }

    private fun updateSummary() {
        if (N()) {
            c(buildValueText(M()))
        }
    }

    private fun buildValueText(value: Int): String {
        // Formatter output takes the place of the plain number. For example, value 40 with suffix
        // "%" and no formatter gives "40%".
        val valueText = formatter?.format(this, value) ?: value.toString()
        return if (suffix != null) valueText + suffix else valueText
    }

    override fun a(restoreValue: Boolean, defaultValue: Any?) {
        super.a(restoreValue, defaultValue)
        updateSummary()
    }

    @SuppressLint("Recycle")
    private fun loadAttributes(context: Context, attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SeekBarPreference)

        // Index 6 of the styleable array is read as the suffix, and a missing attribute leaves
        // suffix null.
        suffix = typedArray.getString(6)

        // The array is recycled once the suffix has been read, so it must not be used after this
        // point.
        typedArray.recycle()
        d(true)
        super.a(trackingListener)
    }
}
