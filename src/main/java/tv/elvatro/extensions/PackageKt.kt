/*
 * Checks whether the Play Store package installed the app, and launches an activity from a Kotlin
 * class.
 */
package tv.elvatro.extensions

import android.content.Context
import kotlin.reflect.KClass
import st.lowlevel.framework.extensions.startActivity

fun Context.isInstalledFromGooglePlay(): Boolean {
    val installer = try {
        packageManager.getInstallerPackageName(packageName)
    } catch (exception: Exception) {
        null
    }

    return installer == "com.android.vending"
}

fun Context.startActivity(clazz: KClass<*>): Boolean {
    return startActivity(clazz.java)
}
