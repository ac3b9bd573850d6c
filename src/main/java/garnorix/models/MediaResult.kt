/*
 * Collects the media found for a request together with a success flag. It counts as successful
 * only when the flag is set and at least one media item was added.
 */
package garnorix.models

class MediaResult {

    val media = MediaList()
    private var success = true

    constructor()

    constructor(success: Boolean) {
        this.success = success
    }

    constructor(list: Collection<Vimedia>) {
        addAllMedia(list)
    }

    /**
     * The throwable is not kept; this only marks the result as failed.
     */
    constructor(t: Throwable) : this(false)

    fun hasMedia() = media.isNotEmpty()

    val isFailure: Boolean
        get() = !isSuccess

    val isSuccess: Boolean
        get() = success && hasMedia()

    fun addMedia(media: Vimedia) = this.media.add(media)

    fun addAllMedia(list: Collection<Vimedia>) = this.media.addAll(list)

    fun merge(result: MediaResult): MediaResult {
        addAllMedia(result.media)
        return this
    }

    companion object {
        @JvmStatic
        fun ofMedia(media: Vimedia) = MediaResult().apply {
            addMedia(media)
        }
    }
}
