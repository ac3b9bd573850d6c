/*
 * Maps each serialized VR format key one to one onto a ProjectionType, so a parsed "stereo_180_tb"
 * gives ProjectionType.STEREO_180_TB through format. Gson matches the names exactly, so they must
 * stay in step with the stored data.
 */
package tv.elvatro.models.enums

import com.google.gson.annotations.SerializedName
import proguard.annotation.KeepClassMembers
import garnorix.models.ProjectionType

@KeepClassMembers
enum class VrType(val format: ProjectionType) {

    @SerializedName("none")
    NONE(ProjectionType.NONE),

    @SerializedName("fisheye_lr")
    FISHEYE_LR(ProjectionType.FISHEYE_LR),

    @SerializedName("fisheye_tb")
    FISHEYE_TB(ProjectionType.FISHEYE_TB),

    @SerializedName("mono_360")
    MONO_360(ProjectionType.MONO_360),

    @SerializedName("stereo_180_lr")
    STEREO_180_LR(ProjectionType.STEREO_180_LR),

    @SerializedName("stereo_180_tb")
    STEREO_180_TB(ProjectionType.STEREO_180_TB),

    @SerializedName("stereo_360_lr")
    STEREO_360_LR(ProjectionType.STEREO_360_LR),

    @SerializedName("stereo_360_tb")
    STEREO_360_TB(ProjectionType.STEREO_360_TB);
}
