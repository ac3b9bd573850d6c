/*
 * Builds the ObjectBox model bytes for four entities, plus a store builder that knows their
 * EntityInfo classes. buildModel first sets the last entity, index and relation ids, then adds
 * each entity's schema. createBuilder wraps the resulting bytes and registers the matching
 * EntityInfo instances. The small ids given here match those in the EntityInfo classes; for
 * example, Bookmark is entity 1 in both.
 */
package tv.elvatro.entities;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class ObjectBoxModelBuilder {
    public static BoxStoreBuilder createBuilder() {
        // The model bytes come first. The entity calls then attach one EntityInfo for each entity
        // that buildModel adds.
        BoxStoreBuilder builder = new BoxStoreBuilder(buildModel());
        builder.entity(BookmarkEntityInfo.instance);
        builder.entity(PlaybackStateEntityInfo.instance);
        builder.entity(MediaEntryEntityInfo.instance);
        builder.entity(PlayEntryEntityInfo.instance);
        return builder;
    }

    private static byte[] buildModel() {
        ModelBuilder model = new ModelBuilder();
        // These are the highest ids in use. Entity 4 and index 4 both belong to PlayEntry, with
        // the same longs as in addPlayEntrySchema; relation 0 means no relations are declared.
        model.lastEntityId(4, 7506984418538593636L);
        model.lastIndexId(4, 6112344664311163527L);
        model.lastRelationId(0, 0L);
        // Each add method opens an entity and closes it with entityDone before the next one
        // begins.
        addBookmarkSchema(model);
        addPlaybackStateSchema(model);
        addMediaEntrySchema(model);
        addPlayEntrySchema(model);
        return model.build();
    }

    private static void addPlayEntrySchema(ModelBuilder model) {
        ModelBuilder.EntityBuilder entity = model.entity("PlayEntry");
        // lastPropertyId repeats the highest property id, 5, and its long, which belong to the url
        // property below.
        entity.id(4, 7506984418538593636L);
        entity.lastPropertyId(5, 8554378980697480469L);
        entity.flags(1);
        // Each property name and type code is followed by its id pair. The same ids appear in
        // PlayEntryEntityInfo; for example, date is 1 in both.
        entity.property("date", 10).id(1, 1010026703266187972L);
        ModelBuilder.PropertyBuilder property = entity.property("id", 6);
        property.id(4, 4188446266861768913L);
        property.flags(129);
        property = entity.property("isHost", 1);
        property.id(2, 8177469882174551821L);
        property.flags(2);
        entity.property("subtitle", 9).id(3, 5405476367480681112L);
        property = entity.property("url", 9);
        property.id(5, 8554378980697480469L);
        property.flags(2048);
        // url is the only indexed property of PlayEntry, and this index id and long are the ones
        // that lastIndexId names.
        property.indexId(4, 6112344664311163527L);
        entity.entityDone();
    }

    private static void addPlaybackStateSchema(ModelBuilder model) {
        ModelBuilder.EntityBuilder entity = model.entity("PlaybackState");
        entity.id(3, 3049092652863690820L);
        entity.lastPropertyId(3, 5523318534867291869L);
        entity.flags(1);
        ModelBuilder.PropertyBuilder property = entity.property("id", 6);
        property.id(2, 641856728115200662L);
        property.flags(1);
        property = entity.property("position", 5);
        property.id(1, 2616249984600745774L);
        property.flags(4);
        property = entity.property("url", 9);
        property.id(3, 5523318534867291869L);
        property.flags(2048);
        // PlaybackState url gets index 3. Index ids are numbered across all entities and run from
        // 1 to 4 in total.
        property.indexId(3, 7617942718075366880L);
        entity.entityDone();
    }

    private static void addBookmarkSchema(ModelBuilder model) {
        ModelBuilder.EntityBuilder entity = model.entity("Bookmark");
        entity.id(1, 1813092803948864031L);
        entity.lastPropertyId(4, 7598229159846221568L);
        entity.flags(1);
        // Bookmark property ids run from 1 to 4, with id holding 3, matching idProperty in
        // BookmarkEntityInfo.
        entity.property("date", 10).id(1, 230596497058456715L);
        ModelBuilder.PropertyBuilder property = entity.property("id", 6);
        property.id(3, 5319770564407340905L);
        property.flags(1);
        entity.property("title", 9).id(2, 1397153057903874807L);
        property = entity.property("url", 9);
        property.id(4, 7598229159846221568L);
        property.flags(2048);
        property.indexId(1, 6457362588770018941L);
        entity.entityDone();
    }

    private static void addMediaEntrySchema(ModelBuilder model) {
        ModelBuilder.EntityBuilder entity = model.entity("MediaEntry");
        entity.id(2, 3961452806680540547L);
        entity.lastPropertyId(5, 6703913290547048824L);
        entity.flags(1);
        ModelBuilder.PropertyBuilder property = entity.property("duration", 6);
        property.id(1, 4471704224900051105L);
        property.flags(4);
        property = entity.property("id", 6);
        property.id(4, 8684259138231724353L);
        property.flags(129);
        property = entity.property("lastModified", 6);
        property.id(2, 5110875858554509650L);
        property.flags(4);
        property = entity.property("path", 9);
        property.id(5, 6703913290547048824L);
        property.flags(2048);
        // MediaEntry indexes path rather than url, using index id 2.
        property.indexId(2, 6184932669554277477L);
        entity.property("title", 9).id(3, 5747560427965464048L);
        entity.entityDone();
    }
}
