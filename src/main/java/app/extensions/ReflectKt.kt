/*
 * Reflection helpers for BaseHost subclasses, reporting any failure as false or null instead of
 * throwing. canParse invokes a canParse(String) method on the class with a null target, and the
 * KClass forms delegate to the Java ones.
 */
package app.extensions

import app.base.BaseHost
import tv.elvatro.util.Reflection.MethodInvoker
import kotlin.reflect.KClass

fun Class<out BaseHost>.canParse(url: String): Boolean {
    return try {
        val call = MethodInvoker(null, "canParse")
        call.withArg(String::class.java, url)
        call.onClass(this)
        // A non-Boolean result throws ClassCastException, which is caught and yields false.
        call.invoke() as Boolean
    } catch (e: Exception) {
        false
    }
}

fun <T : BaseHost> Class<out T>.newInstanceOrNull(): T? {
    return try {
        newInstance()
    } catch (e: Exception) {
        null
    }
}

fun KClass<out BaseHost>.canParse(url: String)
        = java.canParse(url)

fun <T : BaseHost> KClass<out T>.newInstanceOrNull()
        = java.newInstanceOrNull()
