package tv.elvatro.entities;

import io.objectbox.f_2;

public class ObjectBoxModelBuilder {
    /**
     * Registers the four entity infos on a builder made from the model bytes. Each entity added in
     * buildModel has its info registered here.
     */
    public static io.objectbox.b createBuilder() {
        io.objectbox.b builder = new io.objectbox.b(buildModel());
        builder.a(BookmarkEntityInfo.instance);
        builder.a(PlaybackStateEntityInfo.instance);
        builder.a(MediaEntryEntityInfo.instance);
        builder.a(PlayEntryEntityInfo.instance);
        return builder;
    }

    private static byte[] buildModel() {
        f_2 model = new f_2();
        // This pair repeats the one PlayEntry passes to entity.a. The next line repeats the pair
        // given through b to PlayEntry's url, so both lines change together.
        model.a(4, 7506984418538593636L);
        model.b(4, 6112344664311163527L);
        model.c(0, 0L);
        // Entities are added in the order 1, 3, 2, 4 by their own numbers. These numbers equal
        // each EntityInfo's d() value.
        addBookmarkSchema(model);
        addPlaybackStateSchema(model);
        addMediaEntrySchema(model);
        addPlayEntrySchema(model);
        return model.a();
    }

    private static void addPlayEntrySchema(f_2 model) {
        // Each entity.b pair repeats the a pair of one of its properties, here url with 5.
        f_2.a entity = model.a("PlayEntry");
        entity.a(4, 7506984418538593636L);
        entity.b(5, 8554378980697480469L);
        entity.a(1);
        // Property numbers match the third argument in PlayEntryEntityInfo, e.g. isHost is 2 in
        // both.
        entity.a("date", 10).a(1, 1010026703266187972L);
        f_2.b property = entity.a("id", 6);
        property.a(4, 4188446266861768913L);
        property.a(129);
        property = entity.a("isHost", 1);
        property.a(2, 8177469882174551821L);
        property.a(2);
        entity.a("subtitle", 9).a(3, 5405476367480681112L);
        property = entity.a("url", 9);
        property.a(5, 8554378980697480469L);
        property.a(2048);
        // The b pairs on url and path run 1 to 4 across the entities. This last one, 4, is the
        // pair repeated in model.b.
        property.b(4, 6112344664311163527L);
        entity.b();
    }

    private static void addPlaybackStateSchema(f_2 model) {
        f_2.a entity = model.a("PlaybackState");
        entity.a(3, 3049092652863690820L);
        entity.b(3, 5523318534867291869L);
        entity.a(1);
        f_2.b property = entity.a("id", 6);
        property.a(2, 641856728115200662L);
        property.a(1);
        property = entity.a("position", 5);
        property.a(1, 2616249984600745774L);
        property.a(4);
        property = entity.a("url", 9);
        property.a(3, 5523318534867291869L);
        property.a(2048);
        property.b(3, 7617942718075366880L);
        entity.b();
    }

    private static void addBookmarkSchema(f_2 model) {
        f_2.a entity = model.a("Bookmark");
        entity.a(1, 1813092803948864031L);
        entity.b(4, 7598229159846221568L);
        entity.a(1);
        entity.a("date", 10).a(1, 230596497058456715L);
        f_2.b property = entity.a("id", 6);
        property.a(3, 5319770564407340905L);
        property.a(1);
        entity.a("title", 9).a(2, 1397153057903874807L);
        property = entity.a("url", 9);
        property.a(4, 7598229159846221568L);
        property.a(2048);
        property.b(1, 6457362588770018941L);
        entity.b();
    }

    private static void addMediaEntrySchema(f_2 model) {
        f_2.a entity = model.a("MediaEntry");
        entity.a(2, 3961452806680540547L);
        entity.b(5, 6703913290547048824L);
        entity.a(1);
        f_2.b property = entity.a("duration", 6);
        property.a(1, 4471704224900051105L);
        property.a(4);
        property = entity.a("id", 6);
        property.a(4, 8684259138231724353L);
        property.a(129);
        property = entity.a("lastModified", 6);
        property.a(2, 5110875858554509650L);
        property.a(4);
        property = entity.a("path", 9);
        property.a(5, 6703913290547048824L);
        property.a(2048);
        property.b(2, 6184932669554277477L);
        entity.a("title", 9).a(3, 5747560427965464048L);
        entity.b();
    }
}
