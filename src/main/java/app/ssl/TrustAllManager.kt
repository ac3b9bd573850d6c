/*
 * Supplies an X509TrustManager that forwards every client check, server check and accepted-issuer
 * query to the platform's default trust manager. It also provides a helper that installs this
 * manager on an OkHttp builder. The default manager is created lazily on first use, and install
 * builds a fresh SSLContext around a new instance.
 */
package app.ssl

import android.annotation.SuppressLint
import okhttp3.OkHttpClient
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

@SuppressLint("TrustAllX509TrustManager")
class TrustAllManager : X509TrustManager {

    private val platformManager: X509TrustManager by lazy { defaultTrustManager() }

    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) =
        platformManager.checkClientTrusted(chain, authType)

    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) =
        platformManager.checkServerTrusted(chain, authType)

    override fun getAcceptedIssuers(): Array<X509Certificate> = platformManager.acceptedIssuers

    private fun defaultTrustManager(): X509TrustManager {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // Passing a null KeyStore makes the factory load the system's default trusted CA
        // certificates.
        factory.init(null as KeyStore?)
        // first() throws NoSuchElementException if the factory yields no X509TrustManager.
        return factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    companion object {

        fun install(builder: OkHttpClient.Builder) {
            val managers = arrayOf<X509TrustManager>(TrustAllManager())
            val sslContext = SSLContext.getInstance("SSL")
            sslContext.init(null, managers, SecureRandom())
            // OkHttp takes the trust manager that matches the socket factory, so the same instance
            // given to the context is passed here.
            builder.sslSocketFactory(sslContext.socketFactory, managers[0])
        }
    }
}
