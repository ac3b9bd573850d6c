/*
 * A mutable list of playlists that works on a copy of the given list, so edits leave the source
 * list untouched, and that can pass through a Parcel. It is written as a count followed by each
 * playlist, and Creator reads back that many playlists in the same order.
 */
package tv.elvatro.models

import android.os.Parcel
import android.os.Parcelable
import java.io.File

class Playlists(private val source: List<Playlist> = listOf()) : MutableList<Playlist> by source.toMutableList(), Parcelable {

    /**
     * Playlists without a file are skipped.
     */
    val files: List<File> get() = mapNotNull { it.file }.toList()

    /**
     * Removes every playlist holding that file and returns true if any was removed.
     */
    fun remove(file: File) = removeAll { it.file == file }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(size)
        for (item in this) item.writeToParcel(dest, flags)
    }

    class Creator : Parcelable.Creator<Playlists> {

        override fun createFromParcel(source: Parcel): Playlists {
            val size = source.readInt()
            val playlists = MutableList(size) { Playlist.CREATOR.createFromParcel(source) }
            return Playlists(playlists)
        }

        override fun newArray(dest: Int) = arrayOfNulls<Playlists>(dest)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Playlists> = Creator()

        /**
         * Builds a list holding just the one playlist.
         */
        fun of(playlist: Playlist) = Playlists(listOf(playlist))
    }
}
