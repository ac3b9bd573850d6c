// Stand-in for PaperParcel's runtime (not served): nullable values behind a presence flag.
package paperparcel.internal;

import android.os.Parcel;
import paperparcel.TypeAdapter;

public final class Utils {
  private Utils() {
  }

  public static <T> T readNullable(Parcel source, TypeAdapter<T> adapter) {
    return source.readInt() == 1 ? adapter.readFromParcel(source) : null;
  }

  public static <T> void writeNullable(T value, Parcel dest, int flags, TypeAdapter<T> adapter) {
    dest.writeInt(value == null ? 0 : 1);
    if (value != null) adapter.writeToParcel(value, dest, flags);
  }
}
