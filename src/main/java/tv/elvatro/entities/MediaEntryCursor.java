/*
 * Writes MediaEntry objects into ObjectBox. The static block caches each property id from
 * MediaEntryEntityInfo. put passes path and title as string slots and duration and lastModified as
 * long slots, then stores the id the call returns in the entity.
 */
package tv.elvatro.entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class MediaEntryCursor extends Cursor<MediaEntry> {
    private static final int pathOffset;
    private static final int titleOffset;
    private static final int durationOffset;
    private static final int lastModifiedOffset;

    public MediaEntryCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MediaEntryEntityInfo.instance, boxStore);
    }

    @Override
    protected final long getId(MediaEntry entity) {
        return entity.id;
    }

    @Override
    public final long put(MediaEntry entity) {
        String path = entity.path;
        // A null string is passed with id 0, so that slot carries no value.
        int field1 = path != null ? pathOffset : 0;
        String title = entity.title;
        int field2 = title != null ? titleOffset : 0;
        // duration and lastModified are primitive longs, so their ids are always passed without a
        // null check, unlike the two strings.
        return entity.id = collect313311(cursor, entity.id, 3, field1, path,
                field2, title, 0, null, 0,
                null, durationOffset, entity.duration, lastModifiedOffset,
                entity.lastModified, 0, 0L,
                0, 0, 0, 0, 0,
                0, 0, 0.0F,
                0, 0.0);
    }

    static final class Factory implements io.objectbox.internal.CursorFactory<MediaEntry> {
        @Override
        public Cursor<MediaEntry> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MediaEntryCursor(tx, cursor, boxStore);
        }
    }

    static {
        MediaEntryEntityInfo.IdGetter getter = MediaEntryEntityInfo.idGetter;
        durationOffset = MediaEntryEntityInfo.durationProperty.id;
        lastModifiedOffset = MediaEntryEntityInfo.lastModifiedProperty.id;
        pathOffset = MediaEntryEntityInfo.pathProperty.id;
        titleOffset = MediaEntryEntityInfo.titleProperty.id;
    }
}
