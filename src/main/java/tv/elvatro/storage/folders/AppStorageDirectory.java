/*
 * Resolves the app's own files directory once, when the class is first loaded. It uses the
 * external files directory, or the internal files directory when the external one is null.
 */
package tv.elvatro.storage.folders;

import android.content.Context;

import java.io.File;

import tv.elvatro.WiseApplication;

public final class AppStorageDirectory {

    private static final File directory;

    static {
        Context context = WiseApplication.Companion.getContext();
        File metaLog = context.getExternalFilesDir(null);
        if (metaLog == null) {
            metaLog = context.getFilesDir();
        }
        directory = metaLog;
    }

    public static File getDirectory() {
        return directory;
    }

}
