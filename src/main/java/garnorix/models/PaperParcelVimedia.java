/*
 * Writes a Vimedia to a Parcel and rebuilds it in one fixed order: four strings, the media type
 * and the projection by enum name, then headers, options and tracks. createFromParcel reads
 * exactly what writeToParcel writes, so the two must change together.
 */
package garnorix.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

/**
 * The PaperParcel creator of Vimedia, written by hand (no annotation processor runs).
 */
final class PaperParcelVimedia {

    static final Parcelable.Creator<Vimedia> CREATOR = new Parcelable.Creator<Vimedia>() {
        @Override
        public Vimedia createFromParcel(Parcel source) {
            String url = source.readString();
            String title = source.readString();
            String subtitle = source.readString();
            String thumbnail = source.readString();
            String type = source.readString();
            ProjectionType vr = ProjectionType.valueOf(source.readString());
            // A null type was written as a null string, so it comes back as a null MediaType
            // without going through valueOf.
            Vimedia target = new Vimedia(url, title, subtitle, thumbnail, type != null ? Vimedia.MediaType.valueOf(type) : null, vr);
            // Headers and options are filled into the maps the new Vimedia already holds, rather
            // than replacing them.
            readMap(source, target.getHeaders());
            readMap(source, target.getOptions());
            source.readTypedList(target.getTracks(), Vitrack.CREATOR);
            return target;
        }

        @Override
        public Vimedia[] newArray(int size) {
            return new Vimedia[size];
        }
    };

    static void writeToParcel(Vimedia target, Parcel dest, int flags) {
        dest.writeString(target.getUrl());
        dest.writeString(target.getTitle());
        dest.writeString(target.getSubtitle());
        dest.writeString(target.getThumbnail());
        dest.writeString(target.getType() != null ? target.getType().name() : null);
        dest.writeString(target.getVr().name());
        writeMap(dest, target.getHeaders());
        writeMap(dest, target.getOptions());
        dest.writeTypedList(target.getTracks());
    }

    /**
     * Reads a count, then that many key and value string pairs; a count of zero leaves the map as
     * it was.
     */
    private static void readMap(Parcel source, Map<String, String> map) {
        int size = source.readInt();
        for (int i = 0; i < size; i++) {
            map.put(source.readString(), source.readString());
        }
    }

    private static void writeMap(Parcel dest, Map<String, String> map) {
        dest.writeInt(map.size());
        for (Map.Entry<String, String> entry : map.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }
}
