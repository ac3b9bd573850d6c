/*
 * Gates ad attachment with a small state machine, so a subclass's attach runs only from IDLE.
 * clear returns the state to IDLE, which lets a later load attach again. destroy moves it to
 * DESTROYED, and load then does nothing unless clear is called.
 */
package tv.elvatro.ads.interfaces

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

abstract class AdAdapterBase<T : RecyclerView.Adapter<*>>(

        private val context: Context,

        private val originalAdapter: RecyclerView.Adapter<*>) {

    private var state = LoadState.IDLE

    fun load() {
        if (state != LoadState.IDLE) return
        attach(context)
        state = LoadState.LOADED
    }

    fun clear() {
        clearAds()
        state = LoadState.IDLE
    }

    fun destroy() {
        destroyAds()
        state = LoadState.DESTROYED
    }

    protected abstract fun attach(context: Context)

    protected abstract fun clearAds()

    protected abstract fun destroyAds()

    fun getOriginalAdapter() = originalAdapter

    abstract fun getOriginalPosition(position: Int): Int

    enum class LoadState {
        DESTROYED,
        IDLE,
        LOADED
    }
}
