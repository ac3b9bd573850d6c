/*
 * Writes PlaybackState objects into ObjectBox: the url goes in a string slot and the position in a
 * numeric slot. The id returned by collect313311 is stored back in the entity. Property ids come
 * from PlaybackStateEntityInfo at class load.
 */
package tv.elvatro.entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor class for PlaybackState entity.
 */
public final class PlaybackStateCursor extends Cursor<PlaybackState> {
    private static final int positionOffset;
    private static final int urlOffset;

    public PlaybackStateCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PlaybackStateEntityInfo.instance, boxStore);
    }

    @Override
    protected final long getId(PlaybackState entity) {
        return entity.id;
    }

    @Override
    public final long put(PlaybackState entity) {
        String url = entity.url;
        int field1 = url != null ? urlOffset : 0;
        // A null url is passed with id 0. Position is a primitive int, so it is always written
        // with its id.
        return entity.id = collect313311(cursor, entity.id, 3, field1, url, 0,
                null, 0, null, 0,
                null, positionOffset, entity.position, 0,
                0L, 0, 0L, 0, 0,
                0, 0, 0, 0, 0,
                0.0F, 0, 0.0);
    }

    static final class Factory implements io.objectbox.internal.CursorFactory<PlaybackState> {
        @Override
        public Cursor<PlaybackState> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new PlaybackStateCursor(tx, cursor, boxStore);
        }
    }

    static {
        PlaybackStateEntityInfo.IdGetter getter = PlaybackStateEntityInfo.idGetter;
        positionOffset = PlaybackStateEntityInfo.positionProperty.id;
        urlOffset = PlaybackStateEntityInfo.urlProperty.id;
    }
}
