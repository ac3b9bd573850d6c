/*
 * Extends the base wiselist with an image scale, read from the JSON key imageScale and defaulting
 * to FIT_CENTER, plus the generated parcel creator.
 */
package tv.elvatro.models

import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable
import tv.elvatro.models.bases.BaseWiselist
import tv.elvatro.models.enums.ImageScale

@PaperParcel
class Group : BaseWiselist(), PaperParcelable {

    @SerializedName("imageScale")
    @JvmField
    var imageScale = ImageScale.FIT_CENTER

    companion object {
        @JvmField
        val CREATOR = PaperParcelGroup.CREATOR
    }
}
