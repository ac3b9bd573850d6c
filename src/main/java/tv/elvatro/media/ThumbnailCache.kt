/*
 * Keeps one JPEG thumbnail per media path in a thumbnails folder under AppFolders, naming each
 * file from the path's hash code. saveThumbnail creates the folder, opens the file and writes a
 * center-cropped JPEG. hasThumbnail and deleteThumbnail find the same file through the same name.
 */
package tv.elvatro.media

import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import st.lowlevel.framework.extensions.createOrExists
import st.lowlevel.framework.extensions.mkdirsOrExists
import tv.elvatro.WiseApplication
import tv.elvatro.storage.folders.AppFolders

object ThumbnailCache {
    private val THUMBNAIL_DIR = AppFolders.getFilePath("thumbnails")

    @JvmStatic
    fun getThumbnailDir(): File {
        return File(THUMBNAIL_DIR)
    }

    @JvmStatic
    fun getThumbnailFile(path: String): File {
        return File(THUMBNAIL_DIR, thumbnailFileName(path))
    }

    @JvmStatic
    fun ensureThumbnailDir(): Boolean {
        if (!getThumbnailDir().mkdirsOrExists()) {
            return false
        }

        // The empty .nomedia file tells Android's media scanner to skip this folder.
        return File(getThumbnailDir(), ".nomedia").createOrExists()
    }

    @JvmStatic
    fun hasThumbnail(path: String): Boolean {
        return getThumbnailFile(path).exists()
    }

    @JvmStatic
    fun deleteThumbnail(path: String): Boolean {
        return getThumbnailFile(path).delete()
    }

    @JvmStatic
    fun saveThumbnail(path: String, bitmap: Bitmap) {
        // check throws IllegalStateException when the folder cannot be made, before any file is
        // opened.
        check(ensureThumbnailDir())

        openThumbnailOutput(path).use { output ->
            writeJpeg(output, bitmap)
        }
    }

    @JvmStatic
    fun openThumbnailOutput(path: String): FileOutputStream {
        return FileOutputStream(getThumbnailFile(path))
    }

    @JvmStatic
    fun writeJpeg(output: OutputStream, bitmap: Bitmap) {
        val pool = Glide.get(WiseApplication.instance).bitmapPool
        // The bitmap is scaled and cropped to fill exactly 512 by 384, then written at JPEG
        // quality 85.
        val resized = TransformationUtils.centerCrop(
            pool,
            bitmap,
            512,
            384
        )

        resized.compress(Bitmap.CompressFormat.JPEG, 85, output)
        resized.recycle()
    }

    @JvmStatic
    fun thumbnailFileName(path: String): String {
        // A negative hash gives a name such as "-123.jpg", and the same path always maps to the
        // same file.
        return path.hashCode().toString() + ".jpg"
    }
}
