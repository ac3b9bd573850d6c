package tv.elvatro.entities;

import io.objectbox.h_2;

import java.util.Date;

public final class PlayEntryEntityInfo implements io.objectbox.c_2<PlayEntry> {
    public static final Class<PlayEntry> entityClass = PlayEntry.class;
    public static final io.objectbox.j.b<PlayEntry> cursorFactory = new PlayEntryCursor.Factory();
    public static final h_2<PlayEntry> dateProperty;
    static final IdGetter idGetter = new IdGetter();
    public static final h_2<PlayEntry> idProperty;
    public static final h_2<PlayEntry> isHostProperty;
    /**
     * Declared before the static block even though other fields follow it, so the properties never
     * receive a null instance.
     */
    public static final PlayEntryEntityInfo instance = new PlayEntryEntityInfo();
    public static final h_2<PlayEntry>[] allProperties;
    public static final h_2<PlayEntry> subtitleProperty;
    public static final h_2<PlayEntry> urlProperty;
    @Override
    public h_2<PlayEntry>[] a() {
        return allProperties;
    }
    @Override
    public String f() {
        return "PlayEntry";
    }
    @Override
    public int d() {
        // Equals the number PlayEntry passes to entity.a in addPlayEntrySchema, which is also the
        // number repeated in buildModel's model.a.
        return 4;
    }
    @Override
    public Class<PlayEntry> b() {
        return entityClass;
    }
    @Override
    public io.objectbox.j.b<PlayEntry> c() {
        return cursorFactory;
    }
    @Override
    public io.objectbox.j.c_2<PlayEntry> e() {
        return idGetter;
    }
    static {
        // The second argument is the index in allProperties and the third is the schema number,
        // e.g. url is index 4 and number 5 in addPlayEntrySchema.
        dateProperty = new h_2<>(instance, 0, 1, Date.class, "date");
        idProperty = new h_2<>(instance, 1, 4, Long.TYPE, "id", true, "id");
        isHostProperty = new h_2<>(instance, 2, 2, Boolean.class, "isHost");
        subtitleProperty = new h_2<>(instance, 3, 3, String.class, "subtitle");
        urlProperty = new h_2<>(instance, 4, 5, String.class, "url");
        allProperties = new h_2[]{dateProperty, idProperty, isHostProperty, subtitleProperty, urlProperty};
    }

    static final class IdGetter implements io.objectbox.j.c_2<PlayEntry> {
        @Override
        public long a(PlayEntry object) {
            return object.id;
        }
    }
}
