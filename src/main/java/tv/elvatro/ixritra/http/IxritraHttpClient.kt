/*
 * Sends HTTP GET requests to an engine on a fixed port and parses each JSON body into a typed
 * AceResponse. The host is chosen once per client. load performs the request as a suspend
 * function. loadSync blocks on load, and loadAsync runs it in the background and hands the result
 * to a listener on the main thread. fetch builds the URL from a path and then calls loadAsync. The
 * address and the OkHttpClient are both created lazily on first use and then shared by every call
 * on the instance.
 */
package tv.elvatro.ixritra.http

import java.io.IOException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import ru.gildor.coroutines.okhttp.await
import tv.elvatro.ixritra2.AceResponse
import tv.elvatro.preferences.SharedPrefs
import tv.elvatro.util.NetworkUtils

class IxritraHttpClient(private val port: Int) {
    /**
     * The local address (or the "ixritraEngineHost" setting) is looked up once, on the first
     * buildUrl, and then reused for this client.
     */
    private val addressLazy = lazy(AddressFactory)
    private val clientLazy = lazy(HttpClientFactory)

    fun buildUrl(path: String): String {
        return String.format("http://%s:%s/%s", address, port, path)
    }

    fun <T : Any> fetch(path: String, cls: KClass<T>, listener: (AceResponse<T>) -> Unit): Job {
        val url = buildUrl(path)
        return loadAsync(url, cls, listener)
    }

    suspend fun <T : Any> load(url: String, cls: KClass<T>): AceResponse<T> {
        val request = Request.Builder().url(url).build()
        val call = httpClient.newCall(request)
        val response = call.await()
        // A missing body throws IOException; loadAsync turns this into an error response, while
        // loadSync passes it on to its caller.
        val json = response.body?.string() ?: throw IOException()
        return AceResponse.parse(json, cls)
    }

    fun <T : Any> loadSync(url: String, cls: KClass<T>): AceResponse<T> {
        // Blocks the calling thread until the response is parsed, so it is only called from
        // background threads such as an Rx interval.
        return runBlocking { load(url, cls) }
    }

    fun <T : Any> loadAsync(url: String, cls: KClass<T>, listener: ((AceResponse<T>) -> Unit)?): Job {
        val exceptionHandler = LoadExceptionHandler(CoroutineExceptionHandler)
        // Runs in GlobalScope, so the request is tied to no caller's lifecycle; the returned Job
        // is the only way to cancel it.
        return GlobalScope.launch(Dispatchers.IO) {
            // If load throws, the listener gets an AceResponse holding the error and no result.
            val response: AceResponse<T> = try {
                withContext(Dispatchers.Default + exceptionHandler) {
                    load(url, cls)
                }
            } catch (e: Exception) {
                AceResponse(e)
            }

            // Delivered on the main thread: the caller's failure path shows a toast and closes the screen.
            withContext(Dispatchers.Main) { listener?.invoke(response) }
        }
    }

    private val address by addressLazy
    private val httpClient by clientLazy

    private object AddressFactory : () -> String {
        override fun invoke() = SharedPrefs.getString("ixritraEngineHost", null) ?: NetworkUtils.getLocalIpAddress()
    }

    private object HttpClientFactory : () -> OkHttpClient {
        override fun invoke() = OkHttpClient()
    }

    /**
     * Built with CoroutineExceptionHandler's key, so it takes that slot in the coroutine context
     * it is added to.
     */
    class LoadExceptionHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AceResponse<Any>(exception)
        }
    }
}
