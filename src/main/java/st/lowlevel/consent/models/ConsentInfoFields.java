// Entity meta class of ConsentInfo, written as ObjectBox's annotation processor generates it
// (ConsentInfo_), under the name the code calls it by.
package st.lowlevel.consent.models;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Describes ConsentInfo to ObjectBox: its name, class, properties in order, id property, id getter
 * and cursor factory; each getter returns one of the static fields.
 */
public final class ConsentInfoFields implements EntityInfo<ConsentInfo> {

    public static final String __ENTITY_NAME = "ConsentInfo";

    public static final int __ENTITY_ID = 1;

    public static final Class<ConsentInfo> __ENTITY_CLASS = ConsentInfo.class;

    public static final String __DB_NAME = "ConsentInfo";

    public static final CursorFactory<ConsentInfo> __CURSOR_FACTORY = new ConsentInfoCursor.Factory();

    static final ConsentInfoIdGetter __ID_GETTER = new ConsentInfoIdGetter();

    /**
     * It is created before the properties below, which take it as their entity; declared after
     * them, it would still be null when they are built.
     */
    public final static ConsentInfoFields __INSTANCE = new ConsentInfoFields();

    /**
     * Each property gives its ordinal, its model id, its type and its name; the model ids 1 to 4
     * must match those set in ConsentBoxFactory's model.
     */
    public final static Property<ConsentInfo> date =
        new Property<>(__INSTANCE, 0, 1, java.util.Date.class, "date");

    public final static Property<ConsentInfo> isGranted =
        new Property<>(__INSTANCE, 1, 2, boolean.class, "isGranted");

    public final static Property<ConsentInfo> key =
        new Property<>(__INSTANCE, 2, 3, String.class, "key");

    /**
     * The extra true and name mark this as the id property, stored under the column name id.
     */
    public final static Property<ConsentInfo> id =
        new Property<>(__INSTANCE, 3, 4, long.class, "id", true, "id");

    /**
     * Listed in ordinal order, so each property's ordinal is its index in this array.
     */
    @SuppressWarnings("unchecked")
    public final static Property<ConsentInfo>[] __ALL_PROPERTIES = new Property[]{
        date,
        isGranted,
        key,
        id
    };

    public final static Property<ConsentInfo> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<ConsentInfo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<ConsentInfo>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ConsentInfo> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ConsentInfo> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ConsentInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the id straight from the entity; ConsentInfoCursor uses it through __ID_GETTER.
     */
    static final class ConsentInfoIdGetter implements IdGetter<ConsentInfo> {
        @Override
        public long getId(ConsentInfo object) {
            return object.getId();
        }
    }

}
