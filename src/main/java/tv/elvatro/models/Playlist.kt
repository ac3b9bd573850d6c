/*
 * Describes a playlist read from JSON by Gson, with optional metadata, groups, stations and urls,
 * optionally tied to a file on disk. Identity rests on that file: equals treats two playlists
 * holding the same file as equal, and also a playlist and its own File, while hashCode hashes the
 * file path. A playlist without a file equals only itself and hashes to -1. The file field is
 * transient, so Gson skips it, yet it is still written to parcels. Writing and reading a parcel
 * follow one fixed field order, with each group and station written by its own writeToParcel.
 */
package tv.elvatro.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import tv.elvatro.storage.folders.AppFolders
import tv.elvatro.models.interfaces.IPlaylist
import java.io.File

data class Playlist(
    @Transient
    var file: File? = null,
    @SerializedName("author")
    val author: String? = null,
    @SerializedName("contact")
    val contact: String? = null,
    @SerializedName("groups")
    override val groups: MutableList<Group> = mutableListOf(),
    @SerializedName("image")
    override val image: String? = null,
    @SerializedName("info")
    override val info: String? = null,
    @SerializedName("name")
    override var name: String? = null,
    @SerializedName("stations")
    override val stations: MutableList<Station> = mutableListOf(),
    @SerializedName("telegram")
    val telegram: String? = null,
    @SerializedName("url")
    override var url: String? = null,
    @SerializedName("urls")
    private val urls: Array<String> = emptyArray()
) : IPlaylist, Parcelable {


    // region File.
    fun getFileName() = file?.name

    val hasContact get() = !contact.isNullOrEmpty()

    val hasTelegram get() = !telegram.isNullOrEmpty()

    /**
     * False when there is no file; true when it is kept in the app's lists folder.
     */
    val isLocalFile: Boolean get() = file?.parentFile == AppFolders.lists.directory

    /**
     * The path string's hash, shared with hashOf, or -1 when there is no file.
     */
    val pathHash: Int get() = file?.let { hashOf(it) } ?: -1

    // The main url followed by the extra urls, without empty entries.
    val allUrls: List<String> get() = listOfNotNull(url, *urls).filter { it.isNotEmpty() }

    /**
     * Returns url when it is non-empty, otherwise the first non-empty extra url, or null when none
     * remain; for example url "" with urls ["x"] gives "x".
     */
    val firstUrl: String? get() = allUrls.firstOrNull()

    private fun isSameFile(file: File) = file == this.file

    /**
     * Two distinct instances match only when both have files and those files are equal.
     */
    private fun isSamePlaylist(playlist: Playlist) = playlist === this || (playlist.file?.let { isSameFile(it) } ?: false)

    /**
     * Overriding basic equals method, if the compared object is a playlist or file, it will make a special comparing.
     */
    override fun equals(other: Any?) = when (other) {
        is File -> isSameFile(other)
        is Playlist -> isSamePlaylist(other)
        else -> super.equals(other)
    }

    /**
     * Two playlists holding the same file path hash alike, and every playlist without a file
     * hashes to -1.
     */
    override fun hashCode() = pathHash
    // endregion


    //region Extended properties and functions.
    override val path get() = file?.path

    /**
     * Falls back to an empty string so sorting never sees null.
     */
    override val sortKey get() = normalizedName.orEmpty()

    /**
     * Tries validName first, then the file name without extension, then a non-empty url; with no
     * valid name and file "news.m3u" the result is "news".
     */
    override val displayName get() = validName ?: file?.nameWithoutExtension ?: url?.takeIf { it.isNotEmpty() }

    /**
     * Compares ignoring case, so "M3U" matches "m3u"; the result is false when there is no file or
     * the extension differs.
     */
    fun hasExtension(extension: String) = file?.extension?.takeIf {
        extension.equals(it, true)
    } != null

    val isM3u get() = hasExtension("m3u")
    //endregion


    // region Parcelable.
    override fun describeContents() = 0

    /**
     * The field order here must match createFromParcel exactly, and each list is preceded by its
     * size so the reader knows how many nested items follow. The file goes in as a Serializable
     * because File is not Parcelable.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(file)
        dest.writeString(author)
        dest.writeString(contact)
        dest.writeInt(groups.count())
        for (item in groups) item.writeToParcel(dest, flags)
        dest.writeString(image)
        dest.writeString(info)
        dest.writeString(name)
        dest.writeInt(stations.count())
        for (item in stations) item.writeToParcel(dest, flags)
        dest.writeString(telegram)
        dest.writeString(url)
        dest.writeStringArray(urls)
    }

    class Creator : Parcelable.Creator<Playlist> {

        override fun createFromParcel(source: Parcel): Playlist {
            // A null written for a playlist without a file reads back as null here.
            val file: File? = source.readSerializable() as File?
            val author = source.readString()
            val contact = source.readString()

            val groupsSize = source.readInt()
            // Groups must be read at this point because writeToParcel wrote them right after
            // contact.
            val groups = MutableList(groupsSize) { Group.CREATOR.createFromParcel(source) }

            val image = source.readString()
            val info = source.readString()
            val name = source.readString()

            val channelsSize = source.readInt()
            val channels = MutableList(channelsSize) { Station.CREATOR.createFromParcel(source) }

            val telegram = source.readString()
            val url = source.readString()
            // The assertion holds for parcels written by writeToParcel, since urls is a non-null
            // array there.
            val urls = source.createStringArray()!!

            return Playlist(
                file,
                author,
                contact,
                groups,
                image,
                info,
                name,
                channels,
                telegram,
                url,
                urls
            )
        }

        override fun newArray(dest: Int) = arrayOfNulls<Playlist>(dest)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Playlist> = Creator()

        /**
         * Two File objects with the same path string give the same value.
         */
        fun hashOf(file: File) = file.path.hashCode()
    }
    //endregion
}
