/*
 * Binds a premium helper to the activity's start, stop and destroy callbacks, and turns
 * PurchaseState events into two empty hooks that subclasses can override.
 */
package tv.elvatro.activities.player

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tv.elvatro.premium.PremiumerProvider
import tv.elvatro.premium.PurchaseState

abstract class BasePlayerPremiumActivity : BasePlayerGestureActivity() {

    private val premiumer by lazy { PremiumerProvider.create(this) }

    override fun onStart() {
        super.onStart()
        premiumer.bind()
    }

    override fun onStop() {
        super.onStop()
        premiumer.unbind()
    }

    override fun onDestroy() {
        super.onDestroy()
        premiumer.destroy()
    }

    /**
     * EventBus delivers this on the main thread; states other than PURCHASED and NON_PURCHASED are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PurchaseState) {
        when (event) {
            PurchaseState.PURCHASED -> onPurchased()
            PurchaseState.NON_PURCHASED -> onNonPurchased()
            else -> {
            }
        }
    }

    protected open fun onPurchased() {

    }

    protected open fun onNonPurchased() {

    }

}
