/*
 * Lets several watchers of one path share a single FileObserver. A static map from File to its
 * registered watchers is guarded by locking on that map. startWatching joins the path's set,
 * reusing an existing member's observer or creating one that dispatches each event to members
 * whose mask overlaps it. stopWatching leaves the set and stops the shared observer once the set
 * is empty.
 */
package tv.elvatro.util;

import android.os.FileObserver;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public abstract class FileWatcher {
    private final File path;
    private final int eventMask;
    private FileObserver observer;
    private static final HashMap<File, Set<FileWatcher>> observers = new HashMap<>();

    public FileWatcher(String path, int eventMask) {
        this.path = new File(path);
        this.eventMask = eventMask;
    }

    public void stopWatching() {
        synchronized (observers) {
            Set<FileWatcher> set = observers.get(path);
            // A watcher that never started, or has already stopped, has a null observer, so
            // repeated calls do nothing.
            if (set == null || observer == null) {
                return;
            }
            set.remove(this);
            // The empty set stays in the map, so a later startWatching finds it empty and creates
            // a fresh observer.
            if (set.size() == 0) {
                observer.stopWatching();
            }
            observer = null;
        }
    }

    @Override
    protected void finalize() {
        stopWatching();
    }

    abstract public void onFileEvent(int event, String path);

    public void startWatching() {
        synchronized (observers) {
            if (!observers.containsKey(path)) {
                observers.put(path, new HashSet<>());
            }
            Set<FileWatcher> set = observers.get(path);
            if (set.size() > 0) {
                // Every member of a non-empty set holds the same observer instance, so taking any
                // one of them is enough.
                observer = set.iterator().next().observer;
            }
            else {
                observer = new FileObserver(path.getPath()) {
                    @Override
                    public void onEvent(int event, String path) {
                        Set<FileWatcher> snapshot;
                        synchronized (observers) {
                            // Copying under the lock lets onFileEvent run unlocked, so callbacks
                            // can start or stop watchers without modifying the set mid-iteration.
                            snapshot = new HashSet<>(set);
                        }
                        for (FileWatcher watcher : snapshot) {
                            // A watcher is notified when any bit of its mask appears in the event.
                            // For example, a MODIFY mask matches an event carrying MODIFY combined
                            // with other flags.
                            if ((watcher.eventMask & event) != 0) {
                                watcher.onFileEvent(event, path);
                            }
                        }
                    }
                };
            }
            observer.startWatching();
            set.add(this);
        }
    }
}
