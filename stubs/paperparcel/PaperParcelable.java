// Stand-in for PaperParcel's PaperParcelable (the library is not served): as in the library,
// writeToParcel hands on to the static writeToParcel of the class's PaperParcel<Name> class.
package paperparcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Method;

public interface PaperParcelable extends Parcelable {

    @Override
    default int describeContents() {
        return 0;
    }

    @Override
    default void writeToParcel(Parcel dest, int flags) {
        Class<?> type = getClass();
        try {
            Class<?> generated = Class.forName(type.getPackage().getName() + ".PaperParcel" + type.getSimpleName());
            Method write = generated.getDeclaredMethod("writeToParcel", type, Parcel.class, int.class);
            write.setAccessible(true);
            write.invoke(null, this, dest, flags);
        } catch (Exception e) {
            throw new IllegalStateException("No PaperParcel writer for " + type.getName(), e);
        }
    }
}
