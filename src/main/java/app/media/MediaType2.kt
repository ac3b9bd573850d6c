/*
 * Lists known media formats with their MIME types and derives the audio or video kind from the
 * MIME prefix.
 */
package app.media

/**
 * isStreaming is true only for ISM, M3U8 and MPD, the adaptive streaming manifests.
 */
enum class MediaType2(val mimeType: String, private val isStreaming: Boolean = false) {

    AAC("audio/aac"),
    AMR("audio/amr"),
    APE("audio/x-ape"),
    AWB("audio/amr-wb"),
    FLAC("audio/flac"),
    IMY("audio/imelody"),
    M4A("audio/mp4"),
    MIDI("audio/midi"),
    MKA("audio/x-matroska"),
    MP3("audio/mpeg"),
    OGG("application/ogg"),
    SMF("audio/sp-midi"),
    WAV("audio/x-wav"),
    WMA("audio/x-ms-wma"),
    ASF("video/x-ms-asf"),
    AVS("video/avs-video"),
    DIVX("video/x-divx"),
    DVD("video/dvd"),
    FLV("video/x-flv"),
    M4V("video/x-m4v"),
    MKV("video/x-matroska"),
    MOV("video/quicktime"),
    MP2TS("video/mp2ts"),
    MP4("video/mp4"),
    MPEG("video/mpeg"),
    OGV("video/ogg"),
    RAW("video/x-raw-yuv"),
    RM("video/x-pn-realvideo"),
    SWF("video/x-shockwave-flash"),
    TGPP("video/3gpp"),
    TGPP2("video/3gpp2"),
    VIVO("video/vnd.vivo"),
    WMV("video/x-ms-wmv"),
    WTV("video/wtv"),
    ISM("application/vnd.ms-sstr+xml", isStreaming = true),
    M3U8("application/vnd.apple.mpegurl", isStreaming = true),
    MPD("application/dash+xml", isStreaming = true);

    /**
     * OGG, ISM, M3U8 and MPD have application/ MIME types, so both isAudio and isVideo are false
     * for them.
     */
    inline val isAudio: Boolean
        get() = mimeType.startsWith("audio")

    inline val isVideo: Boolean
        get() = mimeType.startsWith("video")
}
