/*
 * Holds a tutorial page's colour and four resource ids, and packs them into a Parcel as five ints
 * so the page can be passed inside a Bundle or Intent.
 */
package st.lowlevel.tutorial.models

import android.os.Parcel
import android.os.Parcelable

/**
 * One tutorial page. A resource id of -1 leaves that part of the page as inflated.
 */
class TutorialItem(
    val backgroundColor: Int,
    val backgroundImage: Int = -1,
    val image: Int = -1,
    val text: Int = -1,
    val title: Int = -1
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(backgroundColor)
        dest.writeInt(backgroundImage)
        dest.writeInt(image)
        dest.writeInt(text)
        dest.writeInt(title)
    }

    companion object CREATOR : Parcelable.Creator<TutorialItem> {
        /**
         * Reads the five ints in the order writeToParcel writes them, so changing the order in
         * only one of the two places swaps fields.
         */
        override fun createFromParcel(source: Parcel) =
            TutorialItem(source.readInt(), source.readInt(), source.readInt(), source.readInt(), source.readInt())

        override fun newArray(size: Int) = arrayOfNulls<TutorialItem>(size)
    }
}
