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
    public final long a(PlaybackState entity) {
        String url = entity.url;
        int field1 = url != null ? urlOffset : 0;
        return entity.id = collect313311(b_3, entity.id, 3, field1, url, 0,
                null, 0, null, 0,
                null, positionOffset, entity.position, 0,
                0L, 0, 0L, 0, 0,
                0, 0, 0, 0, 0,
                0.0F, 0, 0.0);
    }

    static final class Factory implements io.objectbox.j.b<PlaybackState> {
        @Override
        public Cursor<PlaybackState> a(Transaction tx, long cursor, BoxStore boxStore) {
            return new PlaybackStateCursor(tx, cursor, boxStore);
        }
    }

    static {
        // Offsets come from PlaybackStateEntityInfo and must follow its property definitions.
        PlaybackStateEntityInfo.IdGetter getter = PlaybackStateEntityInfo.idGetter;
        positionOffset = PlaybackStateEntityInfo.positionProperty.a;
        urlOffset = PlaybackStateEntityInfo.urlProperty.a;
    }
}
