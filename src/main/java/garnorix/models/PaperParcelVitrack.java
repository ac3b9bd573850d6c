/*
 * Writes a Vitrack to a Parcel as its URL, its track type name and its label, and reads them back
 * in the same order to rebuild it.
 */
package garnorix.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The PaperParcel creator of Vitrack, written by hand (no annotation processor runs).
 */
final class PaperParcelVitrack {

    static final Parcelable.Creator<Vitrack> CREATOR = new Parcelable.Creator<Vitrack>() {
        @Override
        public Vitrack createFromParcel(Parcel source) {
            String url = source.readString();
            // The type travels by its enum name, so the constant names must match on the writing
            // and the reading side.
            Vitrack.TrackType type = Vitrack.TrackType.valueOf(source.readString());
            String label = source.readString();
            return new Vitrack(url, type, label);
        }

        @Override
        public Vitrack[] newArray(int size) {
            return new Vitrack[size];
        }
    };

    static void writeToParcel(Vitrack target, Parcel dest, int flags) {
        dest.writeString(target.getUrl());
        dest.writeString(target.getType().name());
        dest.writeString(target.getLabel());
    }
}
