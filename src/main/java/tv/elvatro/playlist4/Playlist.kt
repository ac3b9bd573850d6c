/*
 * Holds StorageVolume entries whose membership is decided by path alone. It exposes the paths as
 * an array and prints one line per volume with its device, path, file system type, options and
 * removable flag.
 */
package tv.elvatro.playlist4

class Playlist : ArrayList<StorageVolume>() {

    /**
     * Two volumes with the same path count as contained even if their other fields differ.
     */
    override fun contains(element: StorageVolume): Boolean = containsPath(element.path)

    val paths: Array<String>
        get() {
            return map { it.path }.toTypedArray()
        }

    override fun toString(): String {
        return joinToString("\n") { device ->
            String.format("%s %s %s %s (removable = %s)",
                    device.device,
                    device.path,
                    device.fsType,
                    device.options.joinToString(","),
                    device.removable)
        }
    }

    fun containsPath(path: String): Boolean {
        if (isNotEmpty()) {
            for (device in this) {
                if (path == device.path) {
                    return true
                }
            }
        }
        return false
    }

    companion object

}
