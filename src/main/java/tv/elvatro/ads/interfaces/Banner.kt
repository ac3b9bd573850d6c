/*
 * Provides a FrameLayout base for banner ads. load hands off to the subclass's onLoadBanner unless
 * destroy has run. Subclasses report results through onBannerLoaded, onBannerFailed and
 * onBannerClicked, which forward to an optional BannerListener.
 */
package tv.elvatro.ads.interfaces

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

abstract class Banner : FrameLayout {

    private var destroyed = false
    private var listener: BannerListener? = null

    // region Constructors

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    // endregion

    fun getListener() = listener

    fun setListener(listener: BannerListener?) {
        this.listener = listener
    }

    fun isDestroyed() = destroyed

    open fun resume() {}

    open fun pause() {}

    /**
     * Subclass cleanup runs first, and once the flag is set nothing here clears it, so every later
     * load is ignored.
     */
    fun destroy() {
        onDestroyBanner()
        destroyed = true
    }

    fun load() {
        if (!destroyed) {
            onLoadBanner(context)
        }
    }

    fun onBannerLoaded(view: View?) {
        // A loaded view replaces all current children, leaving only the newest ad. A null view
        // keeps the children but still notifies the listener.
        if (view != null) {
            removeAllViews()
            addView(view)
        }

        listener?.onBannerLoaded(this)
    }

    fun onBannerFailed() {
        listener?.onBannerFailed(this)
    }

    fun onBannerClicked() {
        listener?.onBannerClicked(this)
    }

    protected abstract fun onLoadBanner(context: Context)

    protected abstract fun onDestroyBanner()

    interface BannerListener {

        fun onBannerLoaded(banner: Banner)

        fun onBannerFailed(banner: Banner)

        fun onBannerClicked(banner: Banner)
    }
}
