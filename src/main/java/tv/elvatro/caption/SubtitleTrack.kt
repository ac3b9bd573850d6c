package tv.elvatro.caption

import java.util.TreeMap

/**
 * The captions of one subtitle file, keyed and ordered by their start in milliseconds.
 */
class SubtitleTrack(@JvmField val fileName: String) {
    @JvmField var title: String? = null
    @JvmField val styles = HashMap<String, CaptionStyle>()
    @JvmField val captions = TreeMap<Int, Caption>()

    /**
     * Captions that start at the same time are kept apart by moving the later key on by 1 ms.
     */
    fun add(caption: Caption) {
        var key = caption.start.mseconds.toInt()
        while (captions.containsKey(key)) key++
        captions[key] = caption
    }
}
