package tv.elvatro.entities;

import io.objectbox.h_2;

public final class PlaybackStateEntityInfo implements io.objectbox.c_2<PlaybackState> {

    public static final Class<PlaybackState> entityClass = PlaybackState.class;

    public static final h_2<PlaybackState> idProperty;
    public static final h_2<PlaybackState> positionProperty;
    public static final h_2<PlaybackState> urlProperty;

    public static final h_2<PlaybackState>[] allProperties;
    public static final io.objectbox.j.b<PlaybackState> cursorFactory = new PlaybackStateCursor.Factory();
    static final IdGetter idGetter = new IdGetter();
    /**
     * Must stay above the static block, so instance is set before the properties are built.
     */
    public static final PlaybackStateEntityInfo instance = new PlaybackStateEntityInfo();

    @Override
    public h_2<PlaybackState>[] a() {
        return allProperties;
    }

    @Override
    public String f() {
        return "PlaybackState";
    }

    @Override
    public int d() {
        // Equals the number passed to entity.a in addPlaybackStateSchema.
        return 3;
    }

    @Override
    public Class<PlaybackState> b() {
        return entityClass;
    }

    @Override
    public io.objectbox.j.b<PlaybackState> c() {
        return cursorFactory;
    }

    @Override
    public io.objectbox.j.c_2<PlaybackState> e() {
        return idGetter;
    }

    static {
        // id comes first because allProperties is sorted by name. Its index is 0 and its schema
        // number is 2, as in addPlaybackStateSchema.
        idProperty = new h_2<>(instance, 0, 2, Long.TYPE, "id", true, "id");
        positionProperty = new h_2<>(instance, 1, 1, Integer.TYPE, "position");
        urlProperty = new h_2<>(instance, 2, 3, String.class, "url");
        allProperties = new h_2[]{idProperty, positionProperty, urlProperty};
    }

    static final class IdGetter implements io.objectbox.j.c_2<PlaybackState> {
        @Override
        public long a(PlaybackState object) {
            return object.id;
        }
    }
}
