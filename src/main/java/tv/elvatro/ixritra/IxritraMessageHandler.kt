/*
 * Forwards each Message received on this Handler to a MessageHandler held only weakly, dropping
 * messages once it is gone.
 */
package tv.elvatro.ixritra

import android.os.Handler
import android.os.Message
import app.weakref.WeakReferenceDelegate
import tv.elvatro.messaging.MessageHandler

class IxritraMessageHandler(handler: MessageHandler) : Handler() {
    private val handlerRef = WeakReferenceDelegate(handler)
    private val handler by handlerRef

    override fun handleMessage(msg: Message) {
        handler?.handleMessage(msg)
    }
}
