package tv.elvatro.entities;

import io.objectbox.h_2;

public final class MediaEntryEntityInfo implements io.objectbox.c_2<MediaEntry> {

    public static final Class<MediaEntry> entityClass = MediaEntry.class;

    public static final h_2<MediaEntry> durationProperty;
    public static final h_2<MediaEntry> idProperty;
    public static final h_2<MediaEntry> lastModifiedProperty;
    public static final h_2<MediaEntry> pathProperty;
    public static final h_2<MediaEntry> titleProperty;

    public static final h_2<MediaEntry>[] allProperties;
    public static final io.objectbox.j.b<MediaEntry> cursorFactory = new MediaEntryCursor.Factory();
    static final IdGetter idGetter = new IdGetter();
    /**
     * Declared ahead of the static block, so instance is already set when the properties receive
     * it.
     */
    public static final MediaEntryEntityInfo instance = new MediaEntryEntityInfo();

    @Override
    public h_2<MediaEntry>[] a() {
        return allProperties;
    }

    @Override
    public String f() {
        return "MediaEntry";
    }

    @Override
    public int d() {
        // Equals the number passed to entity.a in addMediaEntrySchema.
        return 2;
    }

    @Override
    public Class<MediaEntry> b() {
        return entityClass;
    }

    @Override
    public io.objectbox.j.b<MediaEntry> c() {
        return cursorFactory;
    }

    @Override
    public io.objectbox.j.c_2<MediaEntry> e() {
        return idGetter;
    }

    static {
        // The second argument is the index in allProperties and the third is the schema number,
        // e.g. path is index 3 and number 5, as in addMediaEntrySchema.
        durationProperty = new h_2<>(instance, 0, 1, Long.TYPE, "duration");
        idProperty = new h_2<>(instance, 1, 4, Long.TYPE, "id", true, "id");
        lastModifiedProperty = new h_2<>(instance, 2, 2, Long.TYPE, "lastModified");
        pathProperty = new h_2<>(instance, 3, 5, String.class, "path");
        titleProperty = new h_2<>(instance, 4, 3, String.class, "title");
        // Sorted by name. The index arguments above must match these positions.
        allProperties = new h_2[]{durationProperty, idProperty, lastModifiedProperty, pathProperty, titleProperty};
    }

    static final class IdGetter implements io.objectbox.j.c_2<MediaEntry> {
        @Override
        public long a(MediaEntry object) {
            return object.id;
        }
    }
}
