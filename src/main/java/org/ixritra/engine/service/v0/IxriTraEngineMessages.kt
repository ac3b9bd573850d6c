/*
 * Message what-codes that AIDLClient posts to its Handler for engine events; the values are not
 * declared in numeric order.
 */
package org.ixritra.engine.service.v0

object IxriTraEngineMessages {

    const val MSG_ENGINE_STARTED = 4
    const val MSG_ENGINE_PROGRESS = 5
    const val MSG_ENGINE_STATUS = 6
    const val MSG_ENGINE_ERROR = 8
    const val MSG_ENGINE_STOPPED = 7
}
