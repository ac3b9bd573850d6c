/*
 * Asks whether to resume a video at a saved position, and hands that position to the hosting
 * activity when the user accepts. The position travels through the fragment's arguments: create
 * writes it via PositionArgsBuilder, and onCreate reads it back into the position field.
 */
package tv.elvatro.args.position

import android.os.Bundle
import com.afollestad.materialdialogs.MaterialDialog
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import tv.elvatro.common.R
import tv.elvatro.args.base.MessageDialog

@FragmentWithArgs
class VideoResumePrompt : MessageDialog() {

    /**
     * Stays at 0 until PositionArgsBuilder.inject runs in onCreate.
     */
    @JvmField @Arg(key = "position") var position = 0L

    override fun getTitle() = getString(R.string.resume_video)

    override fun getMessage() = getText(R.string.resume_message)

    /**
     * Is null when the activity is missing or does not implement ResumeListener. In that case
     * accepting the prompt does nothing.
     */
    private val resumeListener get() = activity as? ResumeListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PositionArgsBuilder.inject(this)
    }

    override fun onPositive(dialog: MaterialDialog) {
        resumeListener?.onResume(position)
    }

    override fun getPositiveText(): CharSequence =
        getText(R.string.resume)

    override fun getNegativeText(): CharSequence =
        getText(R.string.cancel)

    interface ResumeListener {
        fun onResume(position: Long)
    }

    companion object {
        fun create(position: Number): VideoResumePrompt {
            // Number.toLong truncates any fraction, so create(12.9) stores a position of 12.
            return PositionArgsBuilder(position.toLong()).newFragment()
        }
    }
}
