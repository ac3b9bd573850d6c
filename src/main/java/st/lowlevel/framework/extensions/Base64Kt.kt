/*
 * Encodes byte arrays to Base64 strings and decodes them back with Android's Base64, using DEFAULT
 * flags unless others are given.
 */
package st.lowlevel.framework.extensions

import android.util.Base64

fun ByteArray.encodeBase64String(flags: Int = Base64.DEFAULT) = Base64.encodeToString(this, flags)

fun String.decodeBase64(flags: Int = Base64.DEFAULT) = Base64.decode(this, flags)
