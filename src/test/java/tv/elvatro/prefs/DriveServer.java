/*
 * Runs an HTTP server on a free loopback port and sends every request through one handler that
 * chooses a branch by method and path. Files live in two concurrent maps keyed by generated IDs of
 * the form "f1", "f2": one holds names, the other holds content. A file is created in two steps: a
 * POST records the name and answers with a Location carrying the ID, then a PUT to that location
 * stores the bytes. Between the two steps the file has a name but no content. Tests seed files
 * with put, read them back with files, and stop the server with close.
 */
package tv.elvatro.prefs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small working replacement of the Drive v3 server on 127.0.0.1: holds the appDataFolder's files
 * in memory (name -> content) and answers list, create and update (resumable upload), get media
 * and batch delete, the calls the app's Drive modules make.
 */
final class DriveServer implements AutoCloseable {

    /**
     * Both maps are filled from the server's handler thread and read by the test thread, which is
     * why they are ConcurrentHashMaps.
     */
    final Map<String, String> names = new ConcurrentHashMap<>();
    final Map<String, byte[]> contents = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger();
    private final HttpServer server;

    DriveServer() throws IOException {
        // Port 0 lets the system pick a free port; rootUrl reads the port that was actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    String rootUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The file names held, mapped to their content. */
    Map<String, String> files() {
        // A TreeMap keeps names sorted for stable comparisons; a name whose upload has not arrived
        // yet maps to null.
        Map<String, String> files = new java.util.TreeMap<>();
        names.forEach((id, name) -> files.put(name, contents.containsKey(id) ? new String(contents.get(id), StandardCharsets.UTF_8) : null));
        return files;
    }

    void put(String name, String content) {
        // put uses the same counter as uploads, so seeded and created IDs never collide.
        String id = "f" + ids.incrementAndGet();
        names.put(id, name);
        contents.put(id, content.getBytes(StandardCharsets.UTF_8));
    }

    private static String field(String json, String name) {
        // Returns the first "name": "..." string value in the body, or null when there is none.
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        // String.valueOf turns a missing query into "null", so the contains checks below never get
        // a null.
        String query = String.valueOf(exchange.getRequestURI().getQuery());
        java.io.InputStream in = exchange.getRequestBody();
        // Request bodies sent with Content-Encoding gzip are unzipped before they are read.
        if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new java.util.zip.GZIPInputStream(in);
        }
        byte[] body = in.readAllBytes();
        if (method.equals("GET") && path.equals("/drive/v3/files")) {
            StringBuilder list = new StringBuilder("{\"files\":[");
            // The prefix {"files":[ is 10 characters long, so a comma is added only once an entry
            // has been appended.
            names.forEach((id, name) -> list.append(list.length() > 10 ? "," : "")
                    .append("{\"id\":\"").append(id).append("\",\"name\":\"").append(name).append("\"}"));
            reply(exchange, 200, "application/json", list.append("]}").toString().getBytes());
        } else if (method.equals("POST") && path.startsWith("/upload/drive/v3/files")) {
            // create, or update (PATCH sent as POST with X-HTTP-Method-Override) of files/ID
            String id = path.length() > 23 ? path.substring(23) : "f" + ids.incrementAndGet();
            names.put(id, field(new String(body, StandardCharsets.UTF_8), "name"));
            exchange.getResponseHeaders().add("Location", rootUrl() + "upload/drive/v3/files?uploadType=resumable&upload_id=" + id);
            reply(exchange, 200, "application/json", new byte[0]);
        } else if (method.equals("PUT") && path.equals("/upload/drive/v3/files")) {
            // The greedy match removes everything up to the last "upload_id=", leaving the ID from
            // the Location sent earlier.
            String id = query.replaceAll(".*upload_id=", "");
            contents.put(id, body);
            reply(exchange, 200, "application/json", ("{\"id\":\"" + id + "\",\"name\":\"" + names.get(id) + "\"}").getBytes());
        } else if (method.equals("GET") && path.contains("/drive/v3/files/") && query.contains("alt=media")) {
            // The ID is whatever follows "/files/" in the path; an ID with no stored content gets
            // a 404.
            byte[] content = contents.get(path.replaceAll(".*/files/", ""));
            reply(exchange, content == null ? 404 : 200, "application/octet-stream", content == null ? new byte[0] : content);
        } else if (method.equals("POST") && path.equals("/batch/drive/v3")) {
            // Each "DELETE .../drive/v3/files/ID" line in the multipart body removes that file and
            // adds one 204 part, with "part" as the boundary.
            Matcher delete = Pattern.compile("DELETE \\S*/drive/v3/files/([^\\s?]+)").matcher(new String(body, StandardCharsets.UTF_8));
            StringBuilder parts = new StringBuilder();
            while (delete.find()) {
                names.remove(delete.group(1));
                contents.remove(delete.group(1));
                parts.append("--part\r\nContent-Type: application/http\r\n\r\nHTTP/1.1 204 No Content\r\n\r\n\r\n");
            }
            reply(exchange, 200, "multipart/mixed; boundary=part", parts.append("--part--\r\n").toString().getBytes());
        } else {
            reply(exchange, 404, "application/json", "{}".getBytes());
        }
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        // HttpServer treats -1 as no body and 0 as a chunked body, so an empty reply passes -1.
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
