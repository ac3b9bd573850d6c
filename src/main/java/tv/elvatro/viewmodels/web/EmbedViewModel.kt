/*
 * Turns a media item into an embed page off the main thread and publishes loading, loaded or error
 * states on state. load works only once per model. Resolution runs on the IO dispatcher, and
 * failures reach state through a coroutine exception handler. The model also records the host of
 * each URL the web layer asks to load.
 */
package tv.elvatro.viewmodels.web

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lookup.EmbedResolvers
import pages.EmbedPage
import garnorix.models.Vimedia

class EmbedViewModel : WebViewModel() {
    private val isInitialized = AtomicBoolean(false)

    val state = MutableLiveData<EmbedState>()
    var host: String? = null
        private set

    private fun onEmbedLoaded(page: EmbedPage) {
        state.value = EmbedState.LoadedState(page)
    }

    private fun onEmbedError(error: Throwable) {
        state.value = EmbedState.ErrorState(error)
    }

    /**
     * Uses the resolver that EmbedResolvers finds for the URL. It falls back to a plain page with
     * the title and URL when no resolver matches or the resolver returns null.
     */
    private fun resolveEmbedPage(media: Vimedia): EmbedPage {
        val title = media.title()
        val url = media.url
        val driver = EmbedResolvers.find(url)
        return driver?.resolve(url, title)
            ?: EmbedPage(title = title, url = url)
    }

    fun load(media: Vimedia) {
        // Any existing state, an error included, makes later calls do nothing.
        if (state.value != null) return
        state.value = EmbedState.LoadingState

        // Receives exceptions from the launched coroutine, including those rethrown from the IO
        // block, and turns them into ErrorState.
        val exceptionHandler = object : CoroutineExceptionHandler,
            AbstractCoroutineContextElement(
                CoroutineExceptionHandler.Key
            ) {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                onEmbedError(exception)
            }
        }

        viewModelScope.launch(exceptionHandler) {
            val page = withContext(Dispatchers.IO) {
                resolveEmbedPage(media)
            }
            onEmbedLoaded(page)
        }
    }

    /**
     * Returns true only for the first call, so callers can run one-time setup.
     */
    fun setInitialized() = isInitialized.compareAndSet(false, true)

    sealed class EmbedState {
        class LoadedState(val page: EmbedPage) : EmbedState()
        class ErrorState(private val error: Throwable) : EmbedState()
        object LoadingState : EmbedState()
    }

    override fun onLoadRequested(url: String?, headers: Map<String, String>?) {
        super.onLoadRequested(url, headers)
        // A null or empty URL clears host. Otherwise host takes the parsed host, which may itself
        // be null.
        host = if (url.isNullOrEmpty()) null else Uri.parse(url).host
    }
}
