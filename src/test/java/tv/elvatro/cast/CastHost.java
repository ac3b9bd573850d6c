package tv.elvatro.cast;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helper for the casting tests: services, a local video and HTTP reads. */
final class CastHost {

    private CastHost() {
    }

    /** Answers bindService for one of the app's services with the service's own binder, as the platform would. */
    static <T extends Service> T answerBind(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, type);
        T service = Robolectric.setupService(type);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
        return service;
    }

    /** A local "video" file of 1000 known bytes (byte i is i % 251). */
    static File video(String name) throws Exception {
        byte[] bytes = new byte[1000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i % 251);
        }
        File file = new File(Files.createTempDirectory("cast").toFile(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** An HTTP GET of url, with a Range header when range is not null. */
    static Reply get(String url, String range) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (range != null) {
            connection.setRequestProperty("Range", range);
        }
        Reply reply = new Reply();
        reply.status = connection.getResponseCode();
        reply.contentLength = connection.getHeaderField("Content-Length");
        reply.contentRange = connection.getHeaderField("Content-Range");
        reply.transferEncoding = connection.getHeaderField("Transfer-Encoding");
        InputStream in = reply.status < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            in.transferTo(out);
        }
        reply.body = out.toByteArray();
        connection.disconnect();
        return reply;
    }

    static final class Reply {
        int status;
        String contentLength;
        String contentRange;
        String transferEncoding;
        byte[] body;
    }
}
