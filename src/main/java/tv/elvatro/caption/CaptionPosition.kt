package tv.elvatro.caption

/**
 * Where a caption is placed, as a named region and its alignment.
 */
class CaptionPosition(@JvmField val name: String, @JvmField val align: String? = null) {

    override fun toString() = if (align != null) "$name($align)" else name
}
