/*
 * Converts a Wiselist to and from a Parcel. Author, contact and telegram come first, then groups
 * through name in the same order and encodings as Group's layout minus imageScale, and the file
 * last. Nested groups and stations use list adapters over per-element Parcelable adapters, so each
 * child writes its own full layout. writeToParcel and CREATOR must stay in step field for field.
 */
package tv.elvatro.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.List;

import paperparcel.TypeAdapter;
import paperparcel.internal.ListAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.FileAdapter;
import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

/*package*/ final class PaperParcelWiselist {

    static final TypeAdapter<Group> groupAdapter = new ParcelableAdapter<Group>(null);

    static final TypeAdapter<List<Group>> groupsAdapter = new ListAdapter<Group>(groupAdapter);

    static final TypeAdapter<Station> stationAdapter = new ParcelableAdapter<Station>(null);

    static final TypeAdapter<List<Station>> stationsAdapter = new ListAdapter<Station>(stationAdapter);

    /**
     * Used only for the file, which is wrapped with Utils so a null file can be written and read
     * back.
     */
    static final TypeAdapter<File> fileAdapter
            = new FileAdapter();

    static final Parcelable.Creator<Wiselist> CREATOR = new Parcelable.Creator<Wiselist>() {
        @Override
        public Wiselist createFromParcel(Parcel source) {
            String author = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
            String contact = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
            String telegram = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
            List<Group> groups = groupsAdapter.readFromParcel(source);
            String image = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
            String info = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
            // parental is an int flag: 1 means true, anything else reads as false.
            boolean parental = source.readInt() == 1;
            List<Station> stations = stationsAdapter.readFromParcel(source);
            String url = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
            String name = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
            // The file is read last even though it is needed first, because the Wiselist
            // constructor takes it; reading it earlier would break the field order.
            File file = Utils.readNullable(source, fileAdapter);

            // Everything except the file is assigned after construction.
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
            // Returns an array of nulls of the requested size.
            return new Wiselist[size];
        }
    };

    static void writeToParcel(Wiselist target, Parcel dest, int flags) {
        StaticAdapters.STRING_ADAPTER.writeToParcel(target.author, dest, flags);
        StaticAdapters.STRING_ADAPTER.writeToParcel(target.contact, dest, flags);
        StaticAdapters.STRING_ADAPTER.writeToParcel(target.telegram, dest, flags);
        groupsAdapter.writeToParcel(target.groups, dest, flags);
        StaticAdapters.STRING_ADAPTER.writeToParcel(target.image, dest, flags);
        StaticAdapters.STRING_ADAPTER.writeToParcel(target.info, dest, flags);
        dest.writeInt(target.parental ? 1 : 0);
        stationsAdapter.writeToParcel(target.stations, dest, flags);
        StaticAdapters.STRING_ADAPTER.writeToParcel(target.url, dest, flags);
        StaticAdapters.STRING_ADAPTER.writeToParcel(target.name, dest, flags);
        // Writes the value from getFile() rather than a field, as the last entry, matching the
        // final read in CREATOR.
        Utils.writeNullable(target.getFile(), dest, flags, fileAdapter);
    }

}
