/*
 * Reads an asset and decrypts it into a UTF-8 string through SaltedCipherInputStream, with a
 * password derived from the package name.
 */
package tv.elvatro.util

import android.content.Context
import java.io.InputStream
import org.apache.commons.io.IOUtils
import tv.elvatro.crypto.SaltedCipherInputStream

object EncryptedAssets {

    @JvmStatic
    fun openAsset(context: Context, filename: String): InputStream {
        return context.assets.open(filename)
    }

    // The password is the SHA-256 hash of the package name
    @JvmStatic
    fun readEncryptedAsset(context: Context, filename: String): String? {
        return try {
            val password = Crypto.sha256(context.packageName)
            val inputStream = openAsset(context, filename)
            // The algorithm name and the iteration count 100 go to SaltedCipherInputStream
            // unchanged; use closes the stream after reading.
            val outputStream = SaltedCipherInputStream(inputStream, "PBEwithMD5and256BITAES-CBC-OPENSSL", 100, password)
            outputStream.use { IOUtils.toString(it, "UTF-8") }
        } catch (e: Exception) {
            // Any failure, such as a missing asset or a decryption error, yields null.
            null
        }
    }
}
