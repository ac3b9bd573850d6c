/*
 * Property delegate that holds its target weakly, so reads return the object, or null once it has
 * been collected.
 */
package app.weakref

import java.lang.ref.WeakReference
import kotlin.reflect.KProperty

class WeakReferenceDelegate<T>(o: T) {
    private var reference: WeakReference<T>? = WeakReference(o)

    operator fun getValue(thisRef: Any, property: KProperty<*>): T? = reference?.get()
}
