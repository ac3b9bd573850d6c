/*
 * Rebuilds a ConsentItem from a Parcel and writes one into it, in mirrored field order, so reading
 * and writing must change together; summary and title travel as ints.
 */
package st.lowlevel.consent.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * PaperParcel class of ConsentItem: key, summary and title in that order.
 */
final class PaperParcelConsentItem {
    static final Parcelable.Creator<ConsentItem> CREATOR = new Parcelable.Creator<ConsentItem>() {
        @Override
        public ConsentItem createFromParcel(Parcel in) {
            // The item is built empty and its fields are set directly, so ConsentItem needs a
            // no-argument constructor visible in this package.
            ConsentItem data = new ConsentItem();
            data.key = in.readString();
            data.summary = in.readInt();
            data.title = in.readInt();
            return data;
        }

        @Override
        public ConsentItem[] newArray(int size) {
            return new ConsentItem[size];
        }
    };

    private PaperParcelConsentItem() {
    }

    static void writeToParcel(ConsentItem data, Parcel dest, int flags) {
        dest.writeString(data.key);
        dest.writeInt(data.summary);
        dest.writeInt(data.title);
    }
}
