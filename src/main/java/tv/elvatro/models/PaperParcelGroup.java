/*
 * Turns a Group into a Parcel and back. writeToParcel writes eight fields in a fixed order and
 * CREATOR reads them in that same order, so both lists must change together; a mismatch would
 * shift every later read onto the wrong bytes. The adapters are built once as shared static
 * fields, and child groups and stations go through list adapters that wrap a per-element
 * Parcelable adapter.
 */
package tv.elvatro.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.TypeAdapter;
import paperparcel.internal.EnumAdapter;
import paperparcel.internal.ListAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;

import tv.elvatro.models.enums.ImageScale;

final class PaperParcelGroup {

    static final TypeAdapter<ImageScale> scaleAdapter = new EnumAdapter<ImageScale>(ImageScale.class);

    static final TypeAdapter<Group> groupAdapter = new ParcelableAdapter<Group>(null);

    /**
     * A Group holds a list of Groups, so this adapter makes the format recursive: each child group
     * writes its own full eight-field layout.
     */
    static final TypeAdapter<List<Group>> groupsAdapter = new ListAdapter<Group>(groupAdapter);

    static final TypeAdapter<Station> stationAdapter = new ParcelableAdapter<Station>(null);

    static final TypeAdapter<List<Station>> stationsAdapter = new ListAdapter<Station>(stationAdapter);

    static final Parcelable.Creator<Group> CREATOR = new Parcelable.Creator<Group>() {


        @Override
        public Group createFromParcel(Parcel source) {
            ImageScale imageScale = scaleAdapter.readFromParcel(source);
            List<Group> groups = groupsAdapter.readFromParcel(source);
            String image = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
            String info = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
            // Stored as an int, with 1 for true and 0 for false; any other int reads back as
            // false.
            boolean parental = source.readInt() == 1;
            List<Station> stations = stationsAdapter.readFromParcel(source);
            String url = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
            String name = StaticAdapters.STRING_ADAPTER.readFromParcel(source);

            // Every value is read into a local first, in write order, and only then assigned to
            // the new group.
            Group target = new Group();

            target.imageScale = imageScale;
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
        public Group[] newArray(int size) {
            // Returns an array of nulls of the requested size, for example size 3 gives three
            // empty slots.
            return new Group[size];
        }

    };


    static void writeToParcel(Group target, Parcel dest, int flags) {

        scaleAdapter.writeToParcel(target.imageScale, dest, flags);
        groupsAdapter.writeToParcel(target.groups, dest, flags);
        StaticAdapters.STRING_ADAPTER.writeToParcel(target.image, dest, flags);
        StaticAdapters.STRING_ADAPTER.writeToParcel(target.info, dest, flags);
        dest.writeInt(target.parental ? 1 : 0);
        stationsAdapter.writeToParcel(target.stations, dest, flags);
        StaticAdapters.STRING_ADAPTER.writeToParcel(target.url, dest, flags);
        StaticAdapters.STRING_ADAPTER.writeToParcel(target.name, dest, flags);
    }

}
