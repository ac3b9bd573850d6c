/*
 * Resolves a channel page into a playable RTMP media result in several steps. fetchHtml records
 * the channel and page URL, then fetches the page off the main thread and extracts the embedded
 * player URL. The result comes back on the main thread to connect, which opens a websocket to a
 * randomly chosen server and arms a 10-second timeout. onOpen then sends the load command, and the
 * first reply with at least four fields ends the timeout and triggers playStream. release cancels
 * the timer, the socket and the page fetch together.
 */
package tv.elvatro.hosts;

import android.net.Uri;
import android.os.Handler;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.scrape2.UrlUtils;
import app.extensions.ResponseKt;
import app.useragent.firefox.ChromeUserAgent;
import app.web.HttpClient;

import app.base.BaseHost;

import st.lowlevel.framework.extensions.RandomKt;

import tv.elvatro.media3.VimediaHelper;
import tv.elvatro.util.RegexUtils;

import garnorix.models.MediaResult;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class VaughnLiveResolver extends BaseHost {
    private static final String USER_AGENT = new ChromeUserAgent().buildUserAgent();
    /**
     * Each connect picks one entry at random from this list, so successive attempts can land on
     * different servers.
     */
    private static final List<String> serverHosts = Arrays.asList(
            "sapi-ws-1x01.vaughnlive.tv",
            "sapi-ws-1x02.vaughnlive.tv",
            "sapi-ws-1x03.vaughnlive.tv",
            "sapi-ws-1x04.vaughnlive.tv",
            "sapi-ws-1x05.vaughnlive.tv",
            "sapi-ws-2x01.vaughnlive.tv",
            "sapi-ws-2x02.vaughnlive.tv",
            "sapi-ws-2x03.vaughnlive.tv",
            "sapi-ws-2x04.vaughnlive.tv",
            "sapi-ws-2x05.vaughnlive.tv"
    );

    /**
     * Delay before retryRunnable runs; despite its name, that runnable calls finish() rather than
     * reconnecting.
     */
    private static final long retryDelayMs = TimeUnit.SECONDS.toMillis(10);

    private Disposable subscription;
    private WebSocket webSocket;
    /**
     * Used both for the timeout and to move websocket callbacks onto its own thread; playStream
     * and release cancel the timeout through it.
     */
    private Handler handler = new Handler();

    private String channel;
    private String pageUrl;
    private String swfUrl;

    private final WebSocketListener socketListener = new WebSocketListener() {
        @Override
        public void onMessage(WebSocket webSocket, String text) {
            // Replies are semicolon-separated, and the fourth field is taken as the stream
            // identifier; for example, "a;b;c;xyz" yields "xyz". Shorter replies are ignored and
            // leave the timeout running.
            String[] components = text.split(";");
            if (components.length < 4) {
                return;
            }
            // The listener runs on the socket's callback thread, so playStream is posted to the
            // handler instead of being called directly.
            handler.post(() -> VaughnLiveResolver.this.playStream(components[3]));
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            sendLoadCommand();
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            // Cleared first so that release does not try to close a socket that is already closed.
            VaughnLiveResolver.this.webSocket = null;
            finish();
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable cause, Response response) {
            onError(cause);
        }
    };

    /**
     * If no usable reply arrives within retryDelayMs of connecting, the resolver ends without a
     * result.
     */
    private final Runnable retryRunnable = () -> finish();

    public static boolean canParse(String url) {
        return RegexUtils.matchesAny(url, Patterns2.URL_PATTERN);
    }

    /**
     * Despite its name, this returns the player URL captured from the page's embedSWF call,
     * resolved against pageUrl. connect later stores that value as swfUrl.
     */
    private String extractStreamId(String referer) throws Exception {
        HttpClient client = new HttpClient(USER_AGENT);
        client.getExtraHeaders().put("Referer", referer);

        Response response = client.get(pageUrl);
        String body = ResponseKt.string(response);

        Matcher matcher = RegexUtils.find(Patterns2.EMBED_PATTERN, body);

        // Group 1 is the quoted embedSWF argument containing "Player"; a relative value is made
        // absolute using pageUrl.
        return UrlUtils.resolveUrl(pageUrl, matcher.group(1));
    }

    private void connect(String swfUrl) {
        OkHttpClient client = new OkHttpClient();
        String serverHost = RandomKt.randomElement(serverHosts);
        String url = "wss://" + serverHost;
        Request request = new Request.Builder().url(url).build();

        this.swfUrl = swfUrl;
        webSocket = client.newWebSocket(request, socketListener);

        // Arms the timeout; only playStream and release remove it.
        handler.postDelayed(retryRunnable, retryDelayMs);
    }

    private void sendLoadCommand() {
        try {
            // Requires channel to be set by fetchHtml first. For channel "foo", the message is
            // "MVN LOAD3 #vl-foo" followed by a newline and a NUL character.
            webSocket.send(String.format("MVN LOAD3 #vl-%s\n\0", channel));
        }
        catch (Exception e) {
            onError(e);
        }
    }

    @Override
    protected void release() {
        super.release();
        handler.removeCallbacks(retryRunnable);

        WebSocket webSocket = this.webSocket;
        if (webSocket != null) {
            webSocket.close(1001, "Going Away");
        }

        Disposable subscription = this.subscription;
        if (subscription != null) {
            subscription.dispose();
        }
    }

    protected void playStream(String streamIdentifier) {
        handler.removeCallbacks(retryRunnable);

        // For channel "foo" and identifier "abc", this builds playpath live_foo. The URL then
        // reads the fixed RTMP host "/live?abc", followed by the space-separated playpath, swfUrl
        // and pageUrl options.
        String streamName = String.format("live_%s", channel);
        String mediaUrl = String.format("rtmp://198.255.0.10/live?%s", streamIdentifier) + " " +
                "playpath=" + streamName + " " +
                "swfUrl=" + swfUrl + " " +
                "pageUrl=" + pageUrl;
        MediaResult result = MediaResult.ofMedia(VimediaHelper.create(mediaUrl, pageUrl));
        onResult(result);
    }

    private String lastPathSegment(String url) {
        return Uri.parse(url).getLastPathSegment();
    }

    @Override
    protected void fetchHtml(String pageUrl, String referer) {
        // A page URL ending in /foo gives channel foo, which feeds both the load command and the
        // playpath.
        channel = lastPathSegment(pageUrl);
        this.pageUrl = pageUrl;

        // The page fetch runs on the io scheduler, and connect runs on the main thread. The
        // Disposable is kept so release can cancel a fetch still in flight.
        subscription = Single
                .fromCallable(() -> extractStreamId(referer))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe((streamId) -> {
                    connect(streamId);
                }, throwable -> onError(throwable));
    }

    static class Patterns2 {
        public static final Pattern URL_PATTERN = Pattern.compile("https?://((www\\.)*)vaughnlive\\.tv/.+");
        /**
         * Captures lazily the first quoted string after embedSWF( that contains "Player".
         */
        public static final Pattern EMBED_PATTERN = Pattern.compile(".+embedSWF\\(\"(.+?Player.+?)\"");
    }
}
