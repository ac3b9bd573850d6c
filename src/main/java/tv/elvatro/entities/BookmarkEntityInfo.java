/*
 * Describes the Bookmark entity to ObjectBox: its four properties, names, entity id, cursor
 * factory and id accessor. ObjectBoxModelBuilder registers the shared instance, and BookmarkCursor
 * reads its property ids from here. These ids therefore have to stay in step with the model built
 * in ObjectBoxModelBuilder.
 */
package tv.elvatro.entities;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * Entity metadata for Bookmark.
 */
public final class BookmarkEntityInfo implements EntityInfo<Bookmark> {

    public static final Class<Bookmark> entityClass = Bookmark.class;

    public static final Property<Bookmark> dateProperty;
    public static final Property<Bookmark> idProperty;
    public static final Property<Bookmark> titleProperty;
    public static final Property<Bookmark> urlProperty;

    public static final Property<Bookmark>[] allProperties;
    public static final CursorFactory<Bookmark> cursorFactory = new BookmarkCursor.Factory();
    static final IdGetter idGetter = new IdGetter();
    /**
     * Must be assigned before the static block below, because static initializers run top to
     * bottom and each Property receives this instance.
     */
    public static final BookmarkEntityInfo instance = new BookmarkEntityInfo();

    @Override
    public Property<Bookmark>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public String getDbName() {
        return "Bookmark";
    }

    @Override
    public Property<Bookmark> getIdProperty() {
        return idProperty;
    }

    @Override
    public String getEntityName() {
        return "Bookmark";
    }

    @Override
    public int getEntityId() {
        // Matches the entity id 1 that addBookmarkSchema gives to Bookmark.
        return 1;
    }

    @Override
    public Class<Bookmark> getEntityClass() {
        return entityClass;
    }

    @Override
    public CursorFactory<Bookmark> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public io.objectbox.internal.IdGetter<Bookmark> getIdGetter() {
        return idGetter;
    }

    static {
        // The first number is the position in allProperties and the second is the property id. The
        // second number matches the id pairs in addBookmarkSchema; for example, url has id 4 in
        // both places.
        dateProperty = new Property<>(instance, 0, 1, Date.class, "date");
        // The trailing true and "id" mark this as the id property.
        idProperty = new Property<>(instance, 1, 3, Long.TYPE, "id", true, "id");
        titleProperty = new Property<>(instance, 2, 2, String.class, "title");
        urlProperty = new Property<>(instance, 3, 4, String.class, "url");
        allProperties = new Property[]{dateProperty, idProperty, titleProperty, urlProperty};
    }

    static final class IdGetter implements io.objectbox.internal.IdGetter<Bookmark> {

        @Override
        public long getId(Bookmark object) {
            return object.id;
        }
    }
}
