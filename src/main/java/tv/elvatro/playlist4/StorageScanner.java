/*
 * Builds a Playlist of storage volumes. The primary external storage is added first, if it is
 * mounted read-write or read-only. Then each line of /proc/mounts is split on spaces into device,
 * mount path, filesystem type and comma-separated options. A volume from that line is added only
 * if the playlist does not already report it as contained and it passes the path, device and
 * filesystem filter. If reading the mount table fails, the error is printed and the volumes
 * gathered so far are still returned.
 */
package tv.elvatro.playlist4;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

public class StorageScanner {

    private static void addPrimaryStorage(Playlist playlist) {
        StorageVolume storage = new StorageVolume();
        String state = Environment.getExternalStorageState();
        boolean readOnly = state.equals(Environment.MEDIA_MOUNTED_READ_ONLY);
        if (state.equals(Environment.MEDIA_MOUNTED) || readOnly) {
            storage.device = "";
            storage.fsType = "vfat";
            storage.path = Environment.getExternalStorageDirectory().getPath();
            storage.removable = Environment.isExternalStorageRemovable();
            storage.options.add(readOnly ? "ro" : "rw");
            playlist.add(storage);
        }
    }

    private static void addMountedStorage(Playlist playlist) throws Exception {
        // Mount: Device Path FsType Flags Dummy1 Dummy2
        BufferedReader reader = new BufferedReader(new FileReader("/proc/mounts"));
        for (;;) {
            StorageVolume storage = new StorageVolume();
            String line = reader.readLine();
            if (line == null) {
                reader.close();
                break;
            }
            StringTokenizer tokenizer = new StringTokenizer(line, " ");
            // A line with fewer than four space-separated tokens makes nextToken throw, which ends
            // the scan; scanVolumes catches the exception.
            storage.device = tokenizer.nextToken();
            storage.path = tokenizer.nextToken();
            storage.fsType = tokenizer.nextToken();
            storage.removable = true;
            List<String> options = splitOptions(tokenizer.nextToken());
            storage.options.addAll(options);
            if (!playlist.contains(storage) && isUsableVolume(storage)) {
                playlist.add(storage);
            }
        }
    }

    private static boolean isUsableVolume(StorageVolume storage) {
        // Only mount points under /storage pass. For example, /storage/emulated/0 passes, while
        // /mnt/asec and /storage/emulated/legacy are dropped. Device-mapper devices and any tmpfs
        // filesystem are dropped after that.
        if (!storage.path.startsWith("/storage") || storage.path.startsWith("/storage/emulated/legacy")) {
            return false;
        }
        if (storage.device.startsWith("/dev/mapper")) {
            return false;
        }
        return !storage.fsType.contains("tmpfs");
    }

    private static List<String> splitOptions(String options) {
        return Arrays.asList(options.split(","));
    }

    public static Playlist scanVolumes() {
        Playlist playlist = new Playlist();

        addPrimaryStorage(playlist);

        try {
            addMountedStorage(playlist);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return playlist;
    }

}
