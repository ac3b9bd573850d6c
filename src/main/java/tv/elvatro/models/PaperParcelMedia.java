package tv.elvatro.models;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.b.f_2;
import paperparcel.b.g_2;

/*package*/ final class PaperParcelMedia {

    /**
     * Reads Media in the order writeToParcel writes it: duration, position, audio, embed, image,
     * retries, url, name.
     */
    static final Parcelable.Creator<Media> CREATOR = new Parcelable.Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel source) {
            long duration = source.readLong();
            long position = source.readLong();
            Boolean audio = g_2.a(source, f_2.a);
            Boolean embed = g_2.a(source, f_2.a);
            String image = f_2.b.a(source);
            int retries = source.readInt();
            String url = f_2.b.a(source);
            String name = f_2.b.a(source);

            // url is read before the Media exists because it goes to the constructor. The other
            // fields are assigned afterwards.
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

    /**
     * Any change to the order or type of a write here must be mirrored in createFromParcel, or
     * every later field is misread.
     */
    static void writeToParcel(Media target, Parcel dest, int flags) {
        dest.writeLong(target.duration);
        dest.writeLong(target.position);
        g_2.a(target.audio, dest, flags, f_2.a);
        g_2.a(target.embed, dest, flags, f_2.a);
        f_2.b.a(target.image, dest, flags);
        dest.writeInt(target.retries);
        f_2.b.a(target.url, dest, flags);
        f_2.b.a(target.name, dest, flags);
    }

}
