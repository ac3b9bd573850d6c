package tv.elvatro.util

/**
 * The app's encrypted assets stay encrypted in this build: no key is derived, so
 * EncryptedAssets.readEncryptedAsset returns null.
 */
object Crypto {

    fun sha256(text: String): String = throw UnsupportedOperationException("encrypted assets are not decoded")
}
