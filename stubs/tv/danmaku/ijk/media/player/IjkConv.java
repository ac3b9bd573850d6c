// Stand-in for ijkplayer's ffmpeg converter (IjkConv, not served), an engine. It does not
// transcode: it copies the input ("-i" argument) to the output (the last argument). An .m3u8
// output gets one segment holding the input and a playlist naming it; "pipe:FD" gets the bytes
// written into that descriptor. Like a converter of a live stream, it runs (await blocks) until
// stop() is called, so the servers keep serving its output.
package tv.danmaku.ijk.media.player;

import android.os.ParcelFileDescriptor;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

public class IjkConv {
    private static final AtomicInteger ids = new AtomicInteger();
    private final Map<Integer, Thread> running = new ConcurrentHashMap<>();
    private final Map<Integer, Boolean> results = new ConcurrentHashMap<>();
    private final Map<Integer, CountDownLatch> stops = new ConcurrentHashMap<>();

    public IjkConv(IjkLibLoader libLoader) {
    }

    public int process(String[] command) {
        final int id = ids.incrementAndGet();
        stops.put(id, new CountDownLatch(1));
        String input = null;
        for (int i = 0; i < command.length - 1; i++) {
            if ("-i".equals(command[i])) input = command[i + 1];
        }
        final String source = input;
        final String output = command[command.length - 1];
        if (output.endsWith(".m3u8")) {
            results.put(id, writeHls(source, new File(output)));
            return id;
        }
        Thread thread = new Thread(() -> results.put(id, copy(source, output)));
        running.put(id, thread);
        thread.start();
        return id;
    }

    public boolean await(int id) throws InterruptedException {
        Thread thread = running.remove(id);
        if (thread != null) thread.join();
        CountDownLatch stop = stops.get(id);
        if (stop != null) stop.await();
        stops.remove(id);
        Boolean result = results.remove(id);
        return result != null && result;
    }

    public void stop(int id) {
        Thread thread = running.get(id);
        if (thread != null) thread.interrupt();
        CountDownLatch stop = stops.get(id);
        if (stop != null) stop.countDown();
    }

    private static boolean writeHls(String source, File playlist) {
        String segment = playlist.getName().replace(".m3u8", "0.ts");
        if (!copy(source, new File(playlist.getParentFile(), segment).getPath())) return false;
        try (FileWriter writer = new FileWriter(playlist)) {
            writer.write("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:2.0,\n"
                    + segment + "\n#EXT-X-ENDLIST\n");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean copy(String source, String output) {
        if (source == null) return false;
        try (InputStream in = open(source); OutputStream out = create(output)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static InputStream open(String source) throws Exception {
        if (source.contains("://") && !source.startsWith("file://")) return new URL(source).openStream();
        return new FileInputStream(source.startsWith("file://") ? source.substring(7) : source);
    }

    private static OutputStream create(String output) throws Exception {
        if (output.startsWith("pipe:")) {
            return new ParcelFileDescriptor.AutoCloseOutputStream(
                    ParcelFileDescriptor.adoptFd(Integer.parseInt(output.substring(5))));
        }
        return new FileOutputStream(output);
    }
}
