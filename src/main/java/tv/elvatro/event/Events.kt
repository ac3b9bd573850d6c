/*
 * Holds one lazily created EventBus for the whole process and forwards post, register and
 * unregister calls to it.
 */
package tv.elvatro.event

import org.greenrobot.eventbus.EventBus

object Events {

    private val busLazy = lazy { EventBus() }

    @JvmStatic
    val instance: EventBus
        get() = busLazy.value

    @JvmStatic
    fun post(event: Any) = instance.post(event)

    @JvmStatic
    fun register(subscriber: Any) = instance.register(subscriber)

    @JvmStatic
    fun unregister(subscriber: Any) = instance.unregister(subscriber)
}
