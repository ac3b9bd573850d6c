/*
 * Provides ObjectBox with the PlaybackState metadata: three properties, entity id 3, the cursor
 * factory and the id getter. ObjectBoxModelBuilder registers the shared instance, and
 * PlaybackStateCursor reads the position and url ids from here.
 */
package tv.elvatro.entities;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;

public final class PlaybackStateEntityInfo implements EntityInfo<PlaybackState> {

    public static final Class<PlaybackState> entityClass = PlaybackState.class;

    public static final Property<PlaybackState> idProperty;
    public static final Property<PlaybackState> positionProperty;
    public static final Property<PlaybackState> urlProperty;

    public static final Property<PlaybackState>[] allProperties;
    public static final CursorFactory<PlaybackState> cursorFactory = new PlaybackStateCursor.Factory();
    static final IdGetter idGetter = new IdGetter();
    /**
     * Assigned before the static block runs, since each Property below receives this reference.
     */
    public static final PlaybackStateEntityInfo instance = new PlaybackStateEntityInfo();

    @Override
    public Property<PlaybackState>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public String getDbName() {
        return "PlaybackState";
    }

    @Override
    public Property<PlaybackState> getIdProperty() {
        return idProperty;
    }

    @Override
    public String getEntityName() {
        return "PlaybackState";
    }

    @Override
    public int getEntityId() {
        // Matches entity id 3 in addPlaybackStateSchema.
        return 3;
    }

    @Override
    public Class<PlaybackState> getEntityClass() {
        return entityClass;
    }

    @Override
    public CursorFactory<PlaybackState> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public io.objectbox.internal.IdGetter<PlaybackState> getIdGetter() {
        return idGetter;
    }

    static {
        // Unlike the other entities, id comes first at index 0; its property id 2 matches the
        // model.
        idProperty = new Property<>(instance, 0, 2, Long.TYPE, "id", true, "id");
        // An int property with id 1; the cursor widens it to a long when writing.
        positionProperty = new Property<>(instance, 1, 1, Integer.TYPE, "position");
        urlProperty = new Property<>(instance, 2, 3, String.class, "url");
        // The array order tracks the index argument, 0 to 2.
        allProperties = new Property[]{idProperty, positionProperty, urlProperty};
    }

    static final class IdGetter implements io.objectbox.internal.IdGetter<PlaybackState> {
        @Override
        public long getId(PlaybackState object) {
            return object.id;
        }
    }
}
