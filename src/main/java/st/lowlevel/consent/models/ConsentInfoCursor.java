// Cursor of ConsentInfo, written as ObjectBox's annotation processor generates it.
package st.lowlevel.consent.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Writes ConsentInfo entities into the store through ObjectBox's native collect call.
 */
public final class ConsentInfoCursor extends Cursor<ConsentInfo> {

    static final class Factory implements CursorFactory<ConsentInfo> {
        @Override
        public Cursor<ConsentInfo> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new ConsentInfoCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final ConsentInfoFields.ConsentInfoIdGetter ID_GETTER = ConsentInfoFields.__ID_GETTER;

    private final static int __ID_date = ConsentInfoFields.date.id;
    private final static int __ID_isGranted = ConsentInfoFields.isGranted.id;
    private final static int __ID_key = ConsentInfoFields.key.id;

    public ConsentInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ConsentInfoFields.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ConsentInfo entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Each property is passed as an id and value pair, and a null key or date passes id 0, which
     * leaves that property out of the record. The slots follow the call's fixed layout: strings
     * first, then longs such as the date in milliseconds, then ints such as isGranted as 1 or 0,
     * with unused slots as 0. The id that comes back, a new one when the entity's id was 0, is
     * written onto the entity.
     */
    @Override
    public final long put(ConsentInfo entity) {
        String key = entity.getKey();
        int __id3 = key != null ? __ID_key : 0;
        java.util.Date date = entity.getDate();
        int __id1 = date != null ? __ID_date : 0;

        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id3, key, 0, null,
                0, null, 0, null,
                __id1, __id1 != 0 ? date.getTime() : 0, 0, 0,
                0, 0, __ID_isGranted, entity.isGranted() ? 1 : 0,
                0, 0, 0, 0,
                0, 0, 0, 0);

        entity.setId(__assignedId);

        return __assignedId;
    }

}
