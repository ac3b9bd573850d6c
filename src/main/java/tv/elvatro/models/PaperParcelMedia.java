/*
 * Writes a Media into a Parcel and rebuilds it, with writeToParcel and CREATOR handling the same
 * eight fields in the same order. The Boolean audio and embed fields go through Utils.readNullable
 * and writeNullable so null survives the trip, while duration, position and retries are written as
 * raw primitives.
 */
package tv.elvatro.models;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

/*package*/ final class PaperParcelMedia {

    static final Parcelable.Creator<Media> CREATOR = new Parcelable.Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel source) {
            // Read order must match writeToParcel exactly: duration and position come first as two
            // longs.
            long duration = source.readLong();
            long position = source.readLong();
            Boolean audio = Utils.readNullable(source, StaticAdapters.BOOLEAN_ADAPTER);
            Boolean embed = Utils.readNullable(source, StaticAdapters.BOOLEAN_ADAPTER);
            String image = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
            int retries = source.readInt();
            String url = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
            String name = StaticAdapters.STRING_ADAPTER.readFromParcel(source);

            // url is read seventh but passed to the constructor, so it is the one field not
            // assigned below.
            Media target = new Media(url);

            target.duration = duration;
            target.position = position;
            target.audio = audio;
            target.embed = embed;
            target.image = image;
            target.retries = retries;
            target.name = name;

            return target;
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };

    static void writeToParcel(Media target, Parcel dest, int flags) {
        dest.writeLong(target.duration);
        dest.writeLong(target.position);
        Utils.writeNullable(target.audio, dest, flags, StaticAdapters.BOOLEAN_ADAPTER);
        Utils.writeNullable(target.embed, dest, flags, StaticAdapters.BOOLEAN_ADAPTER);
        StaticAdapters.STRING_ADAPTER.writeToParcel(target.image, dest, flags);
        dest.writeInt(target.retries);
        StaticAdapters.STRING_ADAPTER.writeToParcel(target.url, dest, flags);
        // name is written last, after url, matching the last read in CREATOR.
        StaticAdapters.STRING_ADAPTER.writeToParcel(target.name, dest, flags);
    }

}
