/*
 * Looks up a public constructor of a Kotlin class by its parameter types, given as Java or Kotlin
 * classes. It returns null instead of throwing when no constructor matches.
 */
package app.extensions

import java.lang.reflect.Constructor
import kotlin.reflect.KClass

fun <T : Any> KClass<T>.getConstructor(vararg types: Class<*>): Constructor<T>? {
    return try {
        java.getConstructor(*types)
    } catch (e: Exception) {
        null
    }
}

fun <T : Any> KClass<T>.getConstructor(vararg types: KClass<*>): Constructor<T>? {
    // Kotlin parameter types are mapped to their Java classes before delegating.
    val cls = types.map { it.java }.toTypedArray<Class<*>>()
    return getConstructor(*cls)
}
