package garnorix.models

/**
 * How a video frame maps onto the VR view.
 */
enum class ProjectionType {
    NONE,
    FISHEYE_LR,
    FISHEYE_TB,
    MONO_360,
    STEREO_180_LR,
    STEREO_180_TB,
    STEREO_360_LR,
    STEREO_360_TB
}
