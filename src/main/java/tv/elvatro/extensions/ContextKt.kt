/*
 * Loads a native library by name through ReLinker with this Context.
 */
package tv.elvatro.extensions

import android.content.Context
import com.getkeepsafe.relinker.ReLinker

fun Context.loadLibrary(name: String) {
    ReLinker.loadLibrary(this, name)
}
