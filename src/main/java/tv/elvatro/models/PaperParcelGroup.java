package tv.elvatro.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.b.a;
import paperparcel.b.b;
import paperparcel.b.d_2;
import paperparcel.b.f_2;

import tv.elvatro.models.enums.ImageScale;

/**
 * Parcelable support for Group. A Parcel is read sequentially, so CREATOR must read fields in
 * exactly the order and encoding writeToParcel writes them.
 */
final class PaperParcelGroup {

    static final paperparcel.a<ImageScale> scaleAdapter = new a<ImageScale>(ImageScale.class);

    static final paperparcel.a<Group> groupAdapter = new d_2<Group>(null);

    static final paperparcel.a<List<Group>> groupsAdapter = new b<Group>(groupAdapter);

    static final paperparcel.a<Station> stationAdapter = new d_2<Station>(null);

    static final paperparcel.a<List<Station>> stationsAdapter = new b<Station>(stationAdapter);

    static final Parcelable.Creator<Group> CREATOR = new Parcelable.Creator<Group>() {


        @Override
        public Group createFromParcel(Parcel source) {
            ImageScale imageScale = scaleAdapter.a(source);
            List<Group> groups = groupsAdapter.a(source);
            String image = f_2.b.a(source);
            String info = f_2.b.a(source);
            // parental travels as an int: 1 for true, 0 for false. Any other value reads back as
            // false.
            boolean parental = source.readInt() == 1;
            List<Station> stations = stationsAdapter.a(source);
            String url = f_2.b.a(source);
            String name = f_2.b.a(source);

            // Values are read into locals first. Only the read order above matters; the assignment
            // order below does not.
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
            return new Group[size];
        }

    };


    /**
     * Write order: scale, groups, image, info, parental, stations, url, name. A new field must go
     * in at the same position in both methods, or every later value is misread.
     */
    static void writeToParcel(Group target, Parcel dest, int flags) {

        scaleAdapter.a(target.imageScale, dest, flags);
        groupsAdapter.a(target.groups, dest, flags);
        f_2.b.a(target.image, dest, flags);
        f_2.b.a(target.info, dest, flags);
        dest.writeInt(target.parental ? 1 : 0);
        stationsAdapter.a(target.stations, dest, flags);
        f_2.b.a(target.url, dest, flags);
        f_2.b.a(target.name, dest, flags);
    }

}
