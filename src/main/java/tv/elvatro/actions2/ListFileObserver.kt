/*
 * Watches the lists folder and turns each finished write, move or deletion into an ADDED or
 * REMOVED event posted through Events. Each native event becomes a one-item Flowable that maps to
 * a Maybe, which stays empty for any code other than the four watched ones. It then runs on the
 * schedulers chosen by applySchedulers. Each subscription is stored until watching stops and is
 * then disposed. An ADDED event carries a Wiselist built from the file without loading it.
 */
package tv.elvatro.actions2

import android.os.FileObserver
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import java.io.File
import st.lowlevel.framework.extensions.applySchedulers
import tv.elvatro.event.Events
import tv.elvatro.models.Wiselist
import tv.elvatro.models.factories.WiselistFactory
import tv.elvatro.storage.folders.AppFolders
import tv.elvatro.util.FileWatcher

/**
 * Only finished writes, moves in or out, and deletions are reported.
 */
open class ListFileObserver : FileWatcher(directory, FileObserver.CLOSE_WRITE or FileObserver.MOVED_FROM or FileObserver.MOVED_TO or FileObserver.DELETE) {
    companion object {
        private val directory = AppFolders.lists.path
    }

    private val disposables = arrayListOf<Disposable>()

    override fun stopWatching() {
        super.stopWatching()
        disposables.forEach { it.dispose() }
        disposables.clear()
    }

    override fun onFileEvent(event: Int, path: String) {
        // An empty path names no file in the folder, so it is ignored.
        if (path.isEmpty()) return
        val file = File(directory, path)
        val flowable = Flowable.just(file).flatMapMaybe(Function<File, Maybe<Event>> { createEventMaybe(event, it) })
        val disposable = flowable
            .applySchedulers()
            .subscribe(ConsumerAdapter(::onEvent))
        // Kept so they can be disposed when watching stops
        disposables.removeAll { it.isDisposed }
        disposables.add(disposable)
    }

    /**
     * Open so subclasses can handle events without posting them.
     */
    protected open fun onEvent(event: Event) {
        Events.post(event)
    }

    enum class EventType {
        ADDED, REMOVED
    }

    class Event(
        @JvmField val type: EventType,
        @JvmField val file: File
    ) {
        @JvmField
        var wiselist: Wiselist? = null

        init {
            if (type == EventType.ADDED) {
                // Built here, so a failure in the factory ends up in the catch of
                // createEventMaybe.
                wiselist = WiselistFactory.create(file, load = false)
            }
        }
    }

    /**
     * A rename inside the folder yields two events: REMOVED for the old name from MOVED_FROM and
     * ADDED for the new name from MOVED_TO.
     */
    private fun toEvent(event: Int, file: File) = when (event) {
        FileObserver.CLOSE_WRITE -> Event(EventType.ADDED, file)
        FileObserver.MOVED_FROM -> Event(EventType.REMOVED, file)
        FileObserver.MOVED_TO -> Event(EventType.ADDED, file)
        FileObserver.DELETE -> Event(EventType.REMOVED, file)
        else -> throw Exception()
    }

    /**
     * Any exception, including one from the Event constructor, gives an empty Maybe, so no event
     * is posted.
     */
    private fun createEventMaybe(event: Int, file: File): Maybe<Event> =
        try {
            Maybe.just(toEvent(event, file))
        } catch (e: Exception) {
            null
        } ?: Maybe.empty()
}
