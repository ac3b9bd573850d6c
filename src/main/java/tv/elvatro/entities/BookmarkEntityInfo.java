package tv.elvatro.entities;

import io.objectbox.h_2;

import java.util.Date;

/**
 * Entity metadata for Bookmark.
 */
public final class BookmarkEntityInfo implements io.objectbox.c_2<Bookmark> {

    public static final Class<Bookmark> entityClass = Bookmark.class;

    public static final h_2<Bookmark> dateProperty;
    public static final h_2<Bookmark> idProperty;
    public static final h_2<Bookmark> titleProperty;
    public static final h_2<Bookmark> urlProperty;

    public static final h_2<Bookmark>[] allProperties;
    public static final io.objectbox.j.b<Bookmark> cursorFactory = new BookmarkCursor.Factory();
    static final IdGetter idGetter = new IdGetter();
    /**
     * Must stay before the static block. Static initializers run in textual order, and the block
     * passes instance to every property.
     */
    public static final BookmarkEntityInfo instance = new BookmarkEntityInfo();

    @Override
    public h_2<Bookmark>[] a() {
        return allProperties;
    }

    @Override
    public String f() {
        return "Bookmark";
    }

    @Override
    public int d() {
        // Equals the number passed to entity.a in addBookmarkSchema. Keep the two equal.
        return 1;
    }

    @Override
    public Class<Bookmark> b() {
        return entityClass;
    }

    @Override
    public io.objectbox.j.b<Bookmark> c() {
        return cursorFactory;
    }

    @Override
    public io.objectbox.j.c_2<Bookmark> e() {
        return idGetter;
    }

    static {
        // The second argument is the property's index in allProperties. The third is its number in
        // addBookmarkSchema, e.g. url is index 3 and number 4 in both places.
        dateProperty = new h_2<>(instance, 0, 1, Date.class, "date");
        idProperty = new h_2<>(instance, 1, 3, Long.TYPE, "id", true, "id");
        titleProperty = new h_2<>(instance, 2, 2, String.class, "title");
        urlProperty = new h_2<>(instance, 3, 4, String.class, "url");
        allProperties = new h_2[]{dateProperty, idProperty, titleProperty, urlProperty};
    }

    static final class IdGetter implements io.objectbox.j.c_2<Bookmark> {

        @Override
        public long a(Bookmark object) {
            return object.id;
        }
    }
}
