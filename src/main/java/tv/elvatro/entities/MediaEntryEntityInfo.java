/*
 * Supplies ObjectBox with the MediaEntry metadata: five properties, names, entity id 2, the cursor
 * factory and the id getter. ObjectBoxModelBuilder registers the shared instance, and
 * MediaEntryCursor reads its property ids from the fields here.
 */
package tv.elvatro.entities;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;

public final class MediaEntryEntityInfo implements EntityInfo<MediaEntry> {

    public static final Class<MediaEntry> entityClass = MediaEntry.class;

    public static final Property<MediaEntry> durationProperty;
    public static final Property<MediaEntry> idProperty;
    public static final Property<MediaEntry> lastModifiedProperty;
    public static final Property<MediaEntry> pathProperty;
    public static final Property<MediaEntry> titleProperty;

    public static final Property<MediaEntry>[] allProperties;
    public static final CursorFactory<MediaEntry> cursorFactory = new MediaEntryCursor.Factory();
    static final IdGetter idGetter = new IdGetter();
    /**
     * Declared ahead of the static block because each Property constructor receives it; placing it
     * below would hand them null.
     */
    public static final MediaEntryEntityInfo instance = new MediaEntryEntityInfo();

    @Override
    public Property<MediaEntry>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public String getDbName() {
        return "MediaEntry";
    }

    @Override
    public Property<MediaEntry> getIdProperty() {
        return idProperty;
    }

    @Override
    public String getEntityName() {
        return "MediaEntry";
    }

    @Override
    public int getEntityId() {
        return 2;
    }

    @Override
    public Class<MediaEntry> getEntityClass() {
        return entityClass;
    }

    @Override
    public CursorFactory<MediaEntry> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public io.objectbox.internal.IdGetter<MediaEntry> getIdGetter() {
        return idGetter;
    }

    static {
        // The arguments are the index in allProperties and then the property id. Duration is index
        // 0 with id 1, matching id(1, ...) in addMediaEntrySchema.
        durationProperty = new Property<>(instance, 0, 1, Long.TYPE, "duration");
        // Index 1 with property id 4; the true and "id" mark this as the id property.
        idProperty = new Property<>(instance, 1, 4, Long.TYPE, "id", true, "id");
        lastModifiedProperty = new Property<>(instance, 2, 2, Long.TYPE, "lastModified");
        pathProperty = new Property<>(instance, 3, 5, String.class, "path");
        titleProperty = new Property<>(instance, 4, 3, String.class, "title");
        // The order here must follow each property's first number, from 0 to 4.
        allProperties = new Property[]{durationProperty, idProperty, lastModifiedProperty, pathProperty, titleProperty};
    }

    static final class IdGetter implements io.objectbox.internal.IdGetter<MediaEntry> {
        @Override
        public long getId(MediaEntry object) {
            return object.id;
        }
    }
}
