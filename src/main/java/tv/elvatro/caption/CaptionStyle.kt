package tv.elvatro.caption

/**
 * A named look shared by captions.
 */
class CaptionStyle(@JvmField val name: String) {
    @JvmField var font: String? = null
    @JvmField var color: String? = null
    @JvmField var bold = false
    @JvmField var italic = false
    @JvmField var underline = false

    /**
     * Wraps caption text in the HTML tags of this style.
     */
    fun apply(text: String): String {
        var html = text
        if (bold) html = "<b>$html</b>"
        if (italic) html = "<i>$html</i>"
        if (underline) html = "<u>$html</u>"
        return html
    }

    override fun toString() = name
}
