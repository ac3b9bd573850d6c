/*
 * Abstract floating action button that colors itself from subclass color resources, shows a
 * subclass icon and handles its own clicks. Everything is set during construction: the profile
 * attribute is read first when XML attributes exist, then the colors, ripple, icon, scale type and
 * type. Subclass getters therefore run before subclass constructors finish.
 */
package st.lowlevel.social.bases

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.melnykov.fab.FloatingActionButton
import st.lowlevel.social.R
import st.lowlevel.social.providers.SocialProfile
import st.lowlevel.social.utils.colors.blendColors

abstract class BaseProfileFabButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FloatingActionButton(context, attrs, defStyle), View.OnClickListener {
    var profile: String? = null

    init {
        initialize(attrs)
    }

    private fun initialize(attrs: AttributeSet?) {
        if (attrs != null) onInitialize(context, attrs)
        // The background getters return color resource ids, which are resolved here to color
        // values.
        colorNormal = ContextCompat.getColor(context, getBackgroundColor())
        colorPressed = ContextCompat.getColor(context, getBackgroundColorPressed())
        // Depends on both colors above, so it must run after them; blendColors mixes them at ratio
        // 0.8.
        colorRipple = blendColors(colorNormal, colorPressed, .8f)
        setImageDrawable(getDrawableIcon())
        // CENTER keeps the icon at its own size and does not scale it.
        scaleType = ImageView.ScaleType.CENTER
        type = 1
        setOnClickListener(this)
    }

    protected abstract fun getBackgroundColor(): Int
    protected abstract fun getBackgroundColorPressed(): Int
    protected abstract fun getSocial(): SocialProfile
    protected abstract fun getDrawableIcon(): Drawable

    @SuppressLint("CustomViewStyleable", "Recycle")
    protected open fun onInitialize(context: Context, attrs: AttributeSet) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.SocialButtons)
        profile = a.getString(R.styleable.SocialButtons_profile)
        a.recycle()
    }
}
