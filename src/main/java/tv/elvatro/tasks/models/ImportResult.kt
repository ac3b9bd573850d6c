/*
 * Carries the outcome of an import through a Parcel or Bundle. Success wraps the imported
 * playlists and Error wraps a throwable.
 */
package tv.elvatro.tasks.models

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import tv.elvatro.models.Playlists

sealed class ImportResult : Parcelable {
    class Success(val playlists: Playlists) : ImportResult() {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Only the playlists are written, with no type marker. Reading back depends on the
            // bundle recording the concrete class, so that this CREATOR is picked.
            playlists.writeToParcel(parcel, flags)
        }

        companion object CREATOR : Parcelable.Creator<Success> {
            override fun createFromParcel(parcel: Parcel) =
                Success(Playlists.CREATOR.createFromParcel(parcel))

            override fun newArray(size: Int) = arrayOfNulls<Success>(size)
        }
    }

    class Error(private val error: Throwable) : ImportResult() {
        override fun describeContents() = 0

        @SuppressLint("ParcelClassLoader")
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The throwable goes through Java serialization, so its cause and fields must be
            // serializable too.
            parcel.writeSerializable(error)
        }

        companion object CREATOR : Parcelable.Creator<Error> {
            override fun createFromParcel(parcel: Parcel) =
                Error(parcel.readSerializable() as Throwable)

            override fun newArray(size: Int) = arrayOfNulls<Error>(size)
        }
    }
}
