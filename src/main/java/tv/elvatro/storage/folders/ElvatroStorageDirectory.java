/*
 * Fixes, when the class loads, a folder named Elvatro at the root of the primary external storage.
 * The path is only built here, not created on disk.
 */
package tv.elvatro.storage.folders;

import android.os.Environment;

import java.io.File;

public final class ElvatroStorageDirectory {

    private static final File directory;

    static {
        File extFolder = Environment.getExternalStorageDirectory();
        directory = new File(extFolder, "Elvatro");
    }

    public static File getDirectory() {
        return directory;
    }

}
