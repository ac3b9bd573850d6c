/*
 * Callback contract for receiving Android Message objects.
 */
package tv.elvatro.messaging;

import android.os.Message;

public interface MessageHandler {
    void handleMessage(Message message);
}
