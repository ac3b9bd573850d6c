/*
 * Writes PlayEntry objects into ObjectBox. Ids for the four data properties are read from
 * PlayEntryEntityInfo at class load. put checks each nullable field and turns the date and the
 * Boolean into long values. It then passes all four to collect313311 and stores the returned id in
 * the entry.
 */
package tv.elvatro.entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.util.Date;

public final class PlayEntryCursor extends Cursor<PlayEntry> {
    private static final int dateOffset;
    private static final int isHostOffset;
    private static final int subtitleOffset;
    private static final int urlOffset;

    public PlayEntryCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PlayEntryEntityInfo.instance, boxStore);
    }

    @Override
    protected final long getId(PlayEntry entry) {
        return entry.id;
    }

    @Override
    public final long put(PlayEntry entry) {
        // Each field id stays 0 when its value is null, which leaves that slot empty; the same
        // pattern repeats for url, date and isHost.
        int subtitleField;
        String subtitle = entry.subtitle;
        if (subtitle != null)
            subtitleField = subtitleOffset;
        else
            subtitleField = 0;

        int urlField;
        String url = entry.url;
        if (url != null)
            urlField = urlOffset;
        else
            urlField = 0;

        Date date = entry.date;
        int dateField;
        if (date != null)
            dateField = dateOffset;
        else
            dateField = 0;

        // isHost is a boxed Boolean, so null is distinct from false. Null gives id 0, while false
        // gives the real id with 0L.
        Boolean isHost = entry.isHost;
        int isHostField;
        if (isHost != null)
            isHostField = isHostOffset;
        else
            isHostField = 0;

        // The date goes in as epoch milliseconds. isHost becomes 1L for true and 0L for false; for
        // example, TRUE with a nonzero id stores 1L.
        return entry.id = collect313311(cursor, entry.id, 3, subtitleField, subtitle,
                urlField, url, 0, null, 0,
                null, dateField, dateField != 0 ? date.getTime() : 0L,
                isHostField, isHostField != 0 && isHost.booleanValue() ? 1L : 0L,
                0, 0L, 0, 0, 0,
                0, 0, 0, 0, 0.0F,
                0, 0.0);
    }

    static {
        PlayEntryEntityInfo.IdGetter idGetter = PlayEntryEntityInfo.idGetter;
        dateOffset = PlayEntryEntityInfo.dateProperty.id;
        isHostOffset = PlayEntryEntityInfo.isHostProperty.id;
        subtitleOffset = PlayEntryEntityInfo.subtitleProperty.id;
        urlOffset = PlayEntryEntityInfo.urlProperty.id;
    }

    static final class Factory implements io.objectbox.internal.CursorFactory<PlayEntry> {
        @Override
        public Cursor<PlayEntry> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new PlayEntryCursor(tx, cursor, boxStore);
        }
    }
}
