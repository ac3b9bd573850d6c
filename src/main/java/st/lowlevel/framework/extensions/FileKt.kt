/*
 * File helpers that return true if the target already exists, or is created or deleted;
 * createOrExists turns thrown errors into false.
 */
package st.lowlevel.framework.extensions

import java.io.File

fun File.createOrExists() = if (!exists()) {
    try {
        createNewFile()
    } catch (e: Exception) {
        false
    }
} else {
    true
}

fun File.deleteOrNotExists() = if (!exists()) {
    true
} else {
    delete()
}

fun File.mkdirsOrExists() = if (exists()) {
    true
} else {
    mkdirs()
}
