/*
 * Converts a Station to and from a Parcel using eighteen fields in one fixed order shared by
 * writeToParcel and CREATOR. Nullable Booleans and the hostParser and vr enums are wrapped with
 * Utils so null is kept, headers go through a string-to-string map adapter, and plain primitives
 * are written directly. The last six fields, audio through name, follow the same order and
 * encodings as Media's layout. Any field added or moved must be changed on both sides at the same
 * position.
 */
package tv.elvatro.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

import paperparcel.TypeAdapter;
import paperparcel.internal.EnumAdapter;
import paperparcel.internal.MapAdapter;
import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

import tv.elvatro.models.enums.HostParser;
import tv.elvatro.models.enums.ImageScale;
import tv.elvatro.models.enums.VrType;

final class PaperParcelStation {


    /**
     * Used for headers; each key and each value goes through STRING_ADAPTER.
     */
    static final TypeAdapter<Map<String, String>> stringMapAdapter
            = new MapAdapter<String, String>(StaticAdapters.STRING_ADAPTER, StaticAdapters.STRING_ADAPTER);

    /**
     * Shared enum adapters for hostParser, imageScale and vr, built once per class load.
     */
    static final TypeAdapter<HostParser> hostParserAdapter
            = new EnumAdapter<HostParser>(HostParser.class);

    static final TypeAdapter<ImageScale> scaleAdapter
            = new EnumAdapter<ImageScale>(ImageScale.class);

    static final TypeAdapter<VrType> vrTypeAdapter
            = new EnumAdapter<VrType>(VrType.class);

    static final Parcelable.Creator<Station> CREATOR = new Parcelable.Creator<Station>() {
        @Override
        public Station createFromParcel(Parcel source) {
            Boolean desktop = Utils.readNullable(source, StaticAdapters.BOOLEAN_ADAPTER);
            Map<String, String> headers = stringMapAdapter.readFromParcel(source);
            Boolean host = Utils.readNullable(source, StaticAdapters.BOOLEAN_ADAPTER);
            // hostParser and vr are wrapped in readNullable, while imageScale below goes straight
            // through its adapter; writeToParcel makes the same choice for each, and the two sides
            // must keep matching.
            HostParser hostParser = Utils.readNullable(source, hostParserAdapter);
            ImageScale imageScale = scaleAdapter.readFromParcel(source);
            // importEnabled and parental are primitive booleans sent as 1 or 0 ints. The Boolean
            // fields go through Utils with BOOLEAN_ADAPTER instead, so a field's encoding cannot change on one
            // side alone.
            boolean importEnabled = source.readInt() == 1;
            Boolean ignoreErrors = Utils.readNullable(source, StaticAdapters.BOOLEAN_ADAPTER);
            boolean parental = source.readInt() == 1;
            // referer, subtitle and userAgent are read back to back in the same order they are
            // written.
            String referer = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
            String subtitle = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
            String userAgent = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
            VrType vr = Utils.readNullable(source, vrTypeAdapter);
            // From here on the order is audio, embed, image, retries, url, name, as in Media's
            // layout.
            Boolean audio = Utils.readNullable(source, StaticAdapters.BOOLEAN_ADAPTER);
            Boolean embed = Utils.readNullable(source, StaticAdapters.BOOLEAN_ADAPTER);
            String image = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
            // retries is a plain int, written with writeInt and read without any null wrapper.
            int retries = source.readInt();
            String url = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
            String name = StaticAdapters.STRING_ADAPTER.readFromParcel(source);

            // Station is built with no arguments, so unlike Media every value, url included, is
            // assigned below.
            Station target = new Station();

            target.desktop = desktop;
            target.headers = headers;
            target.host = host;
            target.hostParser = hostParser;
            target.imageScale = imageScale;
            target.importEnabled = importEnabled;
            target.ignoreErrors = ignoreErrors;
            target.parental = parental;
            target.referer = referer;
            target.subtitle = subtitle;
            target.userAgent = userAgent;
            target.vr = vr;
            target.audio = audio;
            target.embed = embed;
            target.image = image;
            target.retries = retries;
            target.url = url;
            target.name = name;

            return target;
        }

        @Override
        public Station[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new Station[size];
        }
    };

    static void writeToParcel(Station target, Parcel dest, int flags) {
        Utils.writeNullable(target.desktop, dest, flags, StaticAdapters.BOOLEAN_ADAPTER);
        // Written second, right after desktop, to match the read order in CREATOR.
        stringMapAdapter.writeToParcel(target.headers, dest, flags);
        Utils.writeNullable(target.host, dest, flags, StaticAdapters.BOOLEAN_ADAPTER);
        Utils.writeNullable(target.hostParser, dest, flags, hostParserAdapter);
        scaleAdapter.writeToParcel(target.imageScale, dest, flags);
        dest.writeInt(target.importEnabled ? 1 : 0);
        Utils.writeNullable(target.ignoreErrors, dest, flags, StaticAdapters.BOOLEAN_ADAPTER);
        dest.writeInt(target.parental ? 1 : 0);
        StaticAdapters.STRING_ADAPTER.writeToParcel(target.referer, dest, flags);
        StaticAdapters.STRING_ADAPTER.writeToParcel(target.subtitle, dest, flags);
        StaticAdapters.STRING_ADAPTER.writeToParcel(target.userAgent, dest, flags);
        Utils.writeNullable(target.vr, dest, flags, vrTypeAdapter);
        Utils.writeNullable(target.audio, dest, flags, StaticAdapters.BOOLEAN_ADAPTER);
        Utils.writeNullable(target.embed, dest, flags, StaticAdapters.BOOLEAN_ADAPTER);
        StaticAdapters.STRING_ADAPTER.writeToParcel(target.image, dest, flags);
        dest.writeInt(target.retries);
        StaticAdapters.STRING_ADAPTER.writeToParcel(target.url, dest, flags);
        StaticAdapters.STRING_ADAPTER.writeToParcel(target.name, dest, flags);
    }

}
