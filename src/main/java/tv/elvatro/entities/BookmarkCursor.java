/*
 * Writes Bookmark objects into ObjectBox through the native cursor API. The static block copies
 * each property id once from BookmarkEntityInfo. put then hands each field to collect313311
 * together with its id, and writes the id that the call returns back into the entity.
 */
package tv.elvatro.entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.util.Date;

/**
 * Cursor class for Bookmark entity.
 */
public final class BookmarkCursor extends Cursor<Bookmark> {

    /**
     * Set in the static block below from the matching property ids; a null field is passed with id
     * 0 instead.
     */
    private static final int dateOffset;
    private static final int titleOffset;
    private static final int urlOffset;

    public BookmarkCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BookmarkEntityInfo.instance, boxStore);
    }

    @Override
    protected final long getId(Bookmark entity) {
        return entity.id;
    }

    @Override
    public final long put(Bookmark entity) {
        String title = entity.title;
        int field1 = title != null ? titleOffset : 0;
        String url = entity.url;
        int field2 = url != null ? urlOffset : 0;
        Date date = entity.date;
        // This local shadows the static field, which is why the right-hand side reads it through
        // the class name.
        int dateOffset = date != null ? BookmarkCursor.dateOffset : 0;
        // The date is stored as epoch milliseconds from getTime; when it is null its id is 0 and
        // 0L fills its slot. The returned id is assigned to entity.id.
        return entity.id = collect313311(cursor, entity.id, 3, field1, title, field2,
                url, 0, null, 0, null,
                dateOffset, dateOffset != 0 ? date.getTime() : 0L, 0, 0L,
                0, 0L, 0, 0, 0,
                0, 0, 0, 0, 0.0F,
                0, 0.0);
    }

    static {
        BookmarkEntityInfo.IdGetter getter = BookmarkEntityInfo.idGetter;
        dateOffset = BookmarkEntityInfo.dateProperty.id;
        titleOffset = BookmarkEntityInfo.titleProperty.id;
        urlOffset = BookmarkEntityInfo.urlProperty.id;
    }

    static final class Factory implements io.objectbox.internal.CursorFactory<Bookmark> {
        @Override
        public Cursor<Bookmark> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BookmarkCursor(tx, cursor, boxStore);
        }
    }
}
