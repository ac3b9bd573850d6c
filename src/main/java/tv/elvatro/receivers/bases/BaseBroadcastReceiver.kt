/*
 * Abstract BroadcastReceiver base that adds no members of its own.
 */
package tv.elvatro.receivers.bases

import android.content.BroadcastReceiver

abstract class BaseBroadcastReceiver : BroadcastReceiver()
