// Stand-in for PaperParcel's runtime (not served): writes through the generated PaperParcel<Name>.writeToParcel.
package paperparcel;

import android.os.Parcel;
import android.os.Parcelable;
import java.lang.reflect.Method;

public interface PaperParcelable extends Parcelable {
  @Override default int describeContents() {
    return 0;
  }

  @Override default void writeToParcel(Parcel dest, int flags) {
    Class<?> type = getClass();
    try {
      Class<?> generated = Class.forName(type.getPackage().getName() + ".PaperParcel" + type.getSimpleName());
      Method write = generated.getDeclaredMethod("writeToParcel", type, Parcel.class, int.class);
      write.setAccessible(true);
      write.invoke(null, this, dest, flags);
    } catch (Exception e) {
      throw new IllegalStateException("No PaperParcel class for " + type.getName(), e);
    }
  }
}
