// Stand-in for PaperParcel's runtime (not served): the adapters of plain value types.
package paperparcel.internal;

import android.os.Parcel;
import paperparcel.TypeAdapter;

/**
 * Only Boolean and String; PaperParcel's StaticAdapters also holds adapters for other value types.
 */
public final class StaticAdapters {
  private StaticAdapters() {
  }

  public static final TypeAdapter<Boolean> BOOLEAN_ADAPTER = new TypeAdapter<Boolean>() {
    @Override public Boolean readFromParcel(Parcel source) {
      return source.readInt() == 1;
    }

    @Override public void writeToParcel(Boolean value, Parcel dest, int flags) {
      dest.writeInt(value ? 1 : 0);
    }
  };

  public static final TypeAdapter<String> STRING_ADAPTER = new TypeAdapter<String>() {
    @Override public String readFromParcel(Parcel source) {
      return source.readString();
    }

    @Override public void writeToParcel(String value, Parcel dest, int flags) {
      dest.writeString(value);
    }
  };
}
