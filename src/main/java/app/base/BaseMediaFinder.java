/*
 * Gives each media finder a user agent fixed at construction and an HTTP client built on demand,
 * and runs the lookup on an RxJava io thread. fetchHtml wraps fetchMedia in a Single whose success
 * goes to the inherited onResult and whose error goes to onError. release disposes that
 * subscription, so a host that is cancelled or has delivered its result stops any lookup still
 * pending.
 */
package app.base;

import app.useragent.UserAgentProvider;
import app.web.HttpClient;
import garnorix.models.MediaResult;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * A host that resolves a page off the main thread with its own HTTP client. Subclasses override
 * fetchMedia(url, referer), or findMedia(url, content), which fetchMedia calls by default.
 */
public abstract class BaseMediaFinder extends BaseHost {

    private final String userAgent;
    private HttpClient client;
    private Disposable disposable;

    public BaseMediaFinder() {
        this(null);
    }

    public BaseMediaFinder(String userAgent) {
        // A null and an empty agent are treated alike: both fall back to the sanitized default.
        this.userAgent = userAgent != null && !userAgent.isEmpty() ? userAgent : UserAgentProvider.getSanitizedUserAgent();
    }

    public String getUserAgent() {
        return userAgent;
    }

    public HttpClient getClient() {
        // Built on first use; later calls, including those through getHttpClient, return the same
        // client.
        if (client == null) {
            client = new HttpClient(userAgent);
        }
        return client;
    }

    public HttpClient getHttpClient() {
        return getClient();
    }

    protected MediaResult fetchMedia(String url, String referer) throws Exception {
        return findMedia(url, referer);
    }

    protected MediaResult findMedia(String url, String content) throws Exception {
        throw new UnsupportedOperationException();
    }

    @Override
    protected void fetchHtml(String url, String referer) {
        // The disposable is kept so release can dispose it; a null returned by fetchMedia makes
        // fromCallable signal an error, which reaches onError.
        disposable = Single.fromCallable(() -> fetchMedia(url, referer))
                .subscribeOn(Schedulers.io())
                .subscribe(this::onResult, this::onError);
    }

    @Override
    protected void release() {
        super.release();
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
