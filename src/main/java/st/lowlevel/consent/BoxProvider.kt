/*
 * Hands out the ConsentInfo box from ConsentStore as a no-argument function usable by lazy.
 */
package st.lowlevel.consent

import io.objectbox.Box
import st.lowlevel.consent.models.ConsentInfo

internal object BoxProvider : Function0<Box<ConsentInfo>> {
    override fun invoke(): Box<ConsentInfo> {
        return ConsentStore.boxOf(ConsentInfo::class.java)
    }
}
