/*
 * Gets a field declared on the class itself, of any visibility; throws NoSuchFieldException if it
 * is absent.
 */
package st.lowlevel.framework.extensions

import java.lang.reflect.Field
import kotlin.reflect.KClass

fun getDeclaredField(clazz: KClass<*>, name: String): Field = clazz.java.getDeclaredField(name)
