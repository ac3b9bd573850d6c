/*
 * Abstract frame layout that inflates a shared icon-and-text layout into itself, styles it from
 * subclass hooks and handles its own clicks. All setup runs during construction, in this order:
 * read the profile attribute, build and style the view, then register the click listener. Subclass
 * overrides are therefore called before subclass constructors finish, so they must not rely on
 * subclass fields.
 */
package st.lowlevel.social.bases

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import st.lowlevel.social.R
import st.lowlevel.social.providers.SocialProfile

abstract class BaseProfileButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle), View.OnClickListener {
    /**
     * Filled from the profile XML attribute or set in code; the intent subclasses ignore clicks
     * while it is null or empty.
     */
    var profile: String? = null

    init {
        initialize(attrs)
    }

    private fun initialize(attrs: AttributeSet?) {
        // A view created in code has no attributes, so profile stays null until it is assigned.
        if (attrs != null) onInitialize(context, attrs)
        onSetupView(onCreateView())
        setOnClickListener(this)
    }

    protected abstract fun getBackgroundDrawable(): Int
    protected abstract fun getDrawableIcon(): Drawable
    protected abstract fun getText(): Int
    protected abstract fun getSocial(): SocialProfile
    protected open fun onCreateView(): View {
        // With this view as root, the layout is attached here and this view itself is returned, so
        // onSetupView sets the background on this frame.
        return LayoutInflater.from(context).inflate(R.layout.sb_button, this)
    }

    @SuppressLint("CustomViewStyleable", "Recycle")
    protected open fun onInitialize(context: Context, attrs: AttributeSet) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.SocialButtons)
        profile = a.getString(R.styleable.SocialButtons_profile)
        a.recycle()
    }

    /**
     * The layout must contain sb_icon and sb_text; if either is missing, the cast of the null
     * result throws.
     */
    protected open fun onSetupView(view: View) {
        val iconView: ImageView = view.findViewById<View>(R.id.sb_icon) as ImageView
        val textView: TextView = view.findViewById<View>(R.id.sb_text) as TextView
        view.setBackgroundResource(getBackgroundDrawable())
        iconView.setImageDrawable(getDrawableIcon())
        textView.setText(getText())
    }
}
