// Store builder with the model of ConsentInfo, written as ObjectBox's annotation processor
// generates it (MyObjectBox), under the name the code calls it by.
package st.lowlevel.consent.models;

import io.objectbox.BoxStore;
import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.ModelBuilder.EntityBuilder;
import io.objectbox.model.EntityFlags;
import io.objectbox.model.PropertyFlags;
import io.objectbox.model.PropertyType;

/**
 * Builds the ObjectBox store for ConsentInfo: builder feeds in the serialized model and registers
 * the entity's meta class.
 */
public class ConsentBoxFactory {

    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(ConsentInfoFields.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The local id and uid of each entity and property must agree with the store already on
        // disk; the property ids here, 1 to 4 for date, isGranted, key and id, agree with
        // ConsentInfoFields.
        modelBuilder.lastEntityId(1, 4917311460581364512L);
        // ConsentInfo has no indexes or relations, so their last ids are zero.
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);

        EntityBuilder entityBuilder;

        entityBuilder = modelBuilder.entity("ConsentInfo");
        entityBuilder.id(1, 4917311460581364512L).lastPropertyId(4, 6081516911339316287L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("date", PropertyType.Date).id(1, 3171478930390342659L);
        entityBuilder.property("isGranted", PropertyType.Bool).id(2, 1426853316209848436L)
            .flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("key", PropertyType.String).id(3, 8353398457447620370L);
        // id is the entity's id property, and the app may set its value instead of always letting
        // the store assign it.
        entityBuilder.property("id", PropertyType.Long).id(4, 6081516911339316287L)
            .flags(PropertyFlags.ID | PropertyFlags.ID_SELF_ASSIGNABLE);
        entityBuilder.entityDone();

        return modelBuilder.build();
    }

}
