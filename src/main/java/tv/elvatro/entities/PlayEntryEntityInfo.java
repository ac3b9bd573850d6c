/*
 * Gives ObjectBox the PlayEntry metadata: five properties, entity id 4, the cursor factory and the
 * id getter. ObjectBoxModelBuilder registers the shared instance, and PlayEntryCursor reads its
 * property ids here; those ids match addPlayEntrySchema.
 */
package tv.elvatro.entities;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class PlayEntryEntityInfo implements EntityInfo<PlayEntry> {
    public static final Class<PlayEntry> entityClass = PlayEntry.class;
    public static final CursorFactory<PlayEntry> cursorFactory = new PlayEntryCursor.Factory();
    public static final Property<PlayEntry> dateProperty;
    static final IdGetter idGetter = new IdGetter();
    public static final Property<PlayEntry> idProperty;
    public static final Property<PlayEntry> isHostProperty;
    /**
     * Fields initialize in textual order, so instance is set here, before the static block that
     * passes it to every Property.
     */
    public static final PlayEntryEntityInfo instance = new PlayEntryEntityInfo();
    public static final Property<PlayEntry>[] allProperties;
    public static final Property<PlayEntry> subtitleProperty;
    public static final Property<PlayEntry> urlProperty;
    @Override
    public Property<PlayEntry>[] getAllProperties() {
        return allProperties;
    }
    @Override
    public String getDbName() {
        return "PlayEntry";
    }

    @Override
    public Property<PlayEntry> getIdProperty() {
        return idProperty;
    }

    @Override
    public String getEntityName() {
        return "PlayEntry";
    }
    @Override
    public int getEntityId() {
        // Equals entity id 4, which lastEntityId in ObjectBoxModelBuilder names as the highest.
        return 4;
    }
    @Override
    public Class<PlayEntry> getEntityClass() {
        return entityClass;
    }
    @Override
    public CursorFactory<PlayEntry> getCursorFactory() {
        return cursorFactory;
    }
    @Override
    public io.objectbox.internal.IdGetter<PlayEntry> getIdGetter() {
        return idGetter;
    }
    static {
        dateProperty = new Property<>(instance, 0, 1, Date.class, "date");
        idProperty = new Property<>(instance, 1, 4, Long.TYPE, "id", true, "id");
        // Uses Boolean.class rather than the primitive type, so the stored value may be null.
        isHostProperty = new Property<>(instance, 2, 2, Boolean.class, "isHost");
        subtitleProperty = new Property<>(instance, 3, 3, String.class, "subtitle");
        // Property id 5 is this entity's highest, as lastPropertyId in the model states.
        urlProperty = new Property<>(instance, 4, 5, String.class, "url");
        // The array order follows the first numeric argument, 0 through 4.
        allProperties = new Property[]{dateProperty, idProperty, isHostProperty, subtitleProperty, urlProperty};
    }

    static final class IdGetter implements io.objectbox.internal.IdGetter<PlayEntry> {
        @Override
        public long getId(PlayEntry object) {
            return object.id;
        }
    }
}
