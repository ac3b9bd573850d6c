/*
 * Ties a list to an optional local file that also defines its identity: equals and hashCode use
 * the file path, not the list content. The file field is transient, so Gson skips it, and callers
 * attach it through the constructor or setFile. nonEmptyName tries the base name first, then the
 * file name without extension, then a non-empty url.
 */
package tv.elvatro.models

import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable
import tv.elvatro.models.bases.BaseWiselist
import java.io.File

@PaperParcel
class Wiselist(@Transient private var file: File? = null) : BaseWiselist(), PaperParcelable {

    val fileName get() = file?.name
    /**
     * Gives -1 without a file, so every fileless wiselist shares one hash.
     */
    val fileHash get() = file?.let { hashFile(it) } ?: -1
    val hasContact get() = contact.isNullOrEmpty().not()
    val hasTelegram get() = telegram.isNullOrEmpty().not()

    fun setFile(value: File?) {
        file = value
    }

    fun getFile(): File? = file

    /**
     * False without a file. Otherwise, whether ext equals the file's extension, ignoring case.
     */
    fun hasExtension(ext: String): Boolean {
        // ext is given without a dot, so "M3U" matches list.m3u.
        val sufix = file?.extension ?: return false
        return ext.equals(sufix, true)
    }

    /**
     * Determines if the Wiselist is a M3U based one.
     */
    fun isM3u() = hasExtension("m3u")

    // region BaseWiselist
    override val nonEmptyName: String? get() {
        var name = super.nonEmptyName

        if (name == null) {
            name = file?.nameWithoutExtension
        }

        if (name == null) {
            // An empty url yields null rather than an empty name.
            name = url.takeUnless(String?::isNullOrEmpty)
        }

        return name
    }
    // endregion

    // region Overriding
    override fun equals(other: Any?) = when (other) {
        is File -> isSameFile(other)
        is Wiselist -> other === this || isSameFile(other)
        else -> super.equals(other)
    }

    override fun hashCode() = fileHash
    // endregion

    // region Private helpers
    private fun isSameFile(wiselist: Wiselist): Boolean {
        // If either side has no file, the result is false.
        return wiselist.file?.let(this::isSameFile) ?: false
    }

    private fun isSameFile(other: File): Boolean {
        // File equality compares path strings, so a relative path and an absolute path to the same
        // file are not equal.
        return other == file
    }
    // endregion

    companion object {
        @JvmField
        val CREATOR = PaperParcelWiselist.CREATOR

        fun hashFile(file: File): Int {
            return file.path.hashCode()
        }
    }

    // region GSON properties
    /**
     * The author of the list.
     */
    @SerializedName("author")
    @JvmField
    var author: String? = null

    @SerializedName("contact")
    @JvmField
    var contact: String? = null


    @SerializedName("telegram")
    @JvmField
    var telegram: String? = null
    // endregion
}
