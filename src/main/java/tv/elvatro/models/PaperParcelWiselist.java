package tv.elvatro.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.List;

import paperparcel.a;
import paperparcel.b.b;
import paperparcel.b.d_2;
import paperparcel.b.e_2;
import paperparcel.b.f_2;
import paperparcel.b.g_2;

/*package*/ final class PaperParcelWiselist {

    /**
     * These Group and Station adapters are built the same way as the ones in PaperParcelGroup but
     * are declared separately here.
     */
    static final a<Group> groupAdapter = new d_2<Group>(null);

    static final a<List<Group>> groupsAdapter = new b<Group>(groupAdapter);

    static final a<Station> stationAdapter = new d_2<Station>(null);

    static final a<List<Station>> stationsAdapter = new b<Station>(stationAdapter);

    static final a<File> fileAdapter
            = new e_2();

    static final Parcelable.Creator<Wiselist> CREATOR = new Parcelable.Creator<Wiselist>() {
        @Override
        public Wiselist createFromParcel(Parcel source) {
            // author, contact and telegram come first, and file comes last. writeToParcel uses the
            // same order.
            String author = f_2.b.a(source);
            String contact = f_2.b.a(source);
            String telegram = f_2.b.a(source);
            List<Group> groups = groupsAdapter.a(source);
            String image = f_2.b.a(source);
            String info = f_2.b.a(source);
            // parental is an int, 1 for true; any other value reads as false.
            boolean parental = source.readInt() == 1;
            List<Station> stations = stationsAdapter.a(source);
            String url = f_2.b.a(source);
            String name = f_2.b.a(source);
            File file = g_2.a(source, fileAdapter);

            // The file goes to the constructor, so all values, including the last one, are read
            // before the Wiselist exists.
            Wiselist target = new Wiselist(file);

            target.author = author;
            target.contact = contact;
            target.telegram = telegram;
            target.groups = groups;
            target.image = image;
            target.info = info;
            target.parental = parental;
            target.stations = stations;
            target.url = url;
            target.name = name;

            return target;
        }

        @Override
        public Wiselist[] newArray(int size) {
            return new Wiselist[size];
        }
    };

    static void writeToParcel(Wiselist target, Parcel dest, int flags) {
        f_2.b.a(target.author, dest, flags);
        f_2.b.a(target.contact, dest, flags);
        f_2.b.a(target.telegram, dest, flags);
        groupsAdapter.a(target.groups, dest, flags);
        f_2.b.a(target.image, dest, flags);
        f_2.b.a(target.info, dest, flags);
        dest.writeInt(target.parental ? 1 : 0);
        stationsAdapter.a(target.stations, dest, flags);
        f_2.b.a(target.url, dest, flags);
        f_2.b.a(target.name, dest, flags);
        // Written through getFile() but restored through the constructor, so a round trip depends
        // on both handling the file consistently.
        g_2.a(target.getFile(), dest, flags, fileAdapter);
    }

}
