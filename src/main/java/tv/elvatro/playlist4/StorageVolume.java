/*
 * Describes one mounted volume by device, path, filesystem type, mount options and removability.
 * Two volumes are equal exactly when their paths match, and two null paths count as equal.
 */
package tv.elvatro.playlist4;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class StorageVolume {
    public String device;
    public String path;
    public List<String> options = new ArrayList<>();
    public String fsType;
    public boolean removable;

    @Override
    public boolean equals(Object o) {
        if (o instanceof StorageVolume) {
            StorageVolume second = (StorageVolume) o;
            return TextUtils.equals(this.path, second.path);
        }
        return false;
    }
}
