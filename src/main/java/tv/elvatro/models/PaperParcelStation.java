package tv.elvatro.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

import paperparcel.a;
import paperparcel.b.c_2;
import paperparcel.b.f_2;
import paperparcel.b.g_2;

import tv.elvatro.models.enums.HostParser;
import tv.elvatro.models.enums.ImageScale;
import tv.elvatro.models.enums.VrType;

/**
 * Parcelable support for Station. Both methods share one field sequence, and each read must match
 * its write in position and encoding.
 */
final class PaperParcelStation {


    /**
     * The headers map uses the same adapter for keys and values.
     */
    static final a<Map<String, String>> stringMapAdapter
            = new c_2<String, String>(f_2.b, f_2.b);

    static final a<HostParser> hostParserAdapter
            = new paperparcel.b.a<HostParser>(HostParser.class);

    static final a<ImageScale> scaleAdapter
            = new paperparcel.b.a<ImageScale>(ImageScale.class);

    static final a<VrType> vrTypeAdapter
            = new paperparcel.b.a<VrType>(VrType.class);

    static final Parcelable.Creator<Station> CREATOR = new Parcelable.Creator<Station>() {
        @Override
        public Station createFromParcel(Parcel source) {
            // The last six values, audio through name, follow the same order as in
            // PaperParcelMedia.
            Boolean desktop = g_2.a(source, f_2.a);
            Map<String, String> headers = stringMapAdapter.a(source);
            Boolean host = g_2.a(source, f_2.a);
            HostParser hostParser = g_2.a(source, hostParserAdapter);
            ImageScale imageScale = scaleAdapter.a(source);
            // importEnabled and parental are primitive booleans sent as 1 or 0 ints. The Boolean
            // fields go through g_2 with f_2.a instead, so a field's encoding cannot change on one
            // side alone.
            boolean importEnabled = source.readInt() == 1;
            Boolean ignoreErrors = g_2.a(source, f_2.a);
            boolean parental = source.readInt() == 1;
            String referer = f_2.b.a(source);
            String subtitle = f_2.b.a(source);
            String userAgent = f_2.b.a(source);
            VrType vr = g_2.a(source, vrTypeAdapter);
            Boolean audio = g_2.a(source, f_2.a);
            Boolean embed = g_2.a(source, f_2.a);
            String image = f_2.b.a(source);
            int retries = source.readInt();
            String url = f_2.b.a(source);
            String name = f_2.b.a(source);

            // Built with the no-argument constructor. Every field is then overwritten from the
            // parcel.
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
            return new Station[size];
        }
    };

    /**
     * Write order must stay desktop, headers, host, hostParser, imageScale, importEnabled,
     * ignoreErrors, parental, referer, subtitle, userAgent, vr, audio, embed, image, retries, url,
     * name.
     */
    static void writeToParcel(Station target, Parcel dest, int flags) {
        g_2.a(target.desktop, dest, flags, f_2.a);
        stringMapAdapter.a(target.headers, dest, flags);
        g_2.a(target.host, dest, flags, f_2.a);
        g_2.a(target.hostParser, dest, flags, hostParserAdapter);
        scaleAdapter.a(target.imageScale, dest, flags);
        dest.writeInt(target.importEnabled ? 1 : 0);
        g_2.a(target.ignoreErrors, dest, flags, f_2.a);
        dest.writeInt(target.parental ? 1 : 0);
        f_2.b.a(target.referer, dest, flags);
        f_2.b.a(target.subtitle, dest, flags);
        f_2.b.a(target.userAgent, dest, flags);
        g_2.a(target.vr, dest, flags, vrTypeAdapter);
        g_2.a(target.audio, dest, flags, f_2.a);
        g_2.a(target.embed, dest, flags, f_2.a);
        f_2.b.a(target.image, dest, flags);
        dest.writeInt(target.retries);
        f_2.b.a(target.url, dest, flags);
        f_2.b.a(target.name, dest, flags);
    }

}
