package tv.elvatro.media.check

import tv.elvatro.extensions.isEmbedded
import tv.elvatro.models.Media
import tv.elvatro.models.bases.BaseMedia

object MediaChecker {

    // Единая проверка ссылки на то, можно ли ее проиграть
    fun isPlayable(url: String): Boolean {
        val media: BaseMedia = Media(url)
        return media.isEmbedded(media.url)
    }
}
