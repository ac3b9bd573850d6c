package tv.elvatro.cast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

/** Test helper for the casting tests: a local video and HTTP reads. */
final class CastHost {

    private CastHost() {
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
