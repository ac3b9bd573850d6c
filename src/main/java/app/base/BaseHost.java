package app.base;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.ApplicationHolder;
import garnorix.models.MediaResult;

/**
 * Base of the hosts. load() starts fetchHtml(); the first of onResult, onError, onFailed or finish
 * goes to the listener on the main thread, once, and releases the host.
 */
public abstract class BaseHost {

    public interface Listener {
        void onResult(MediaResult result, BaseHost host, String url);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Listener listener;
    private String url;
    private boolean done;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public Context getContext() {
        return ApplicationHolder.INSTANCE.getApplication();
    }

    public String getHostName() {
        return url != null ? Uri.parse(url).getHost() : null;
    }

    /**
     * Starts resolving the page; an exception thrown while starting is delivered as an error.
     */
    public boolean load(String url, String referer) {
        this.url = url;
        done = false;
        try {
            fetchHtml(url, referer);
        } catch (Exception e) {
            onError(e);
        }
        return true;
    }

    /**
     * Stops the host; nothing is delivered afterwards.
     */
    public void cancel() {
        done = true;
        release();
    }

    protected abstract void fetchHtml(String url, String referer);

    protected void release() {
    }

    protected void onResult(MediaResult result) {
        deliver(result);
    }

    protected void onError(Throwable error) {
        deliver(new MediaResult(error));
    }

    protected void onFailed() {
        deliver(new MediaResult(false));
    }

    protected void finish() {
        onFailed();
    }

    private void deliver(MediaResult result) {
        mainHandler.post(() -> {
            if (done) return;
            done = true;
            release();
            if (listener != null) {
                listener.onResult(result, this, url);
            }
        });
    }
}
