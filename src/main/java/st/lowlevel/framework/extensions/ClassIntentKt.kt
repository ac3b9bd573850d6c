/*
 * Builds an explicit Intent for a Class or KClass with an optional action; the KClass form
 * delegates to the Class form.
 */
package st.lowlevel.framework.extensions

import android.content.Context
import android.content.Intent
import kotlin.reflect.KClass

fun Class<*>.getIntent(context: Context, action: String?) = Intent(context, this).apply {
    this.action = action
}

fun KClass<*>.getIntent(context: Context, action: String?) = java.getIntent(context, action)
