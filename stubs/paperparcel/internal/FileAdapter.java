// Stand-in for PaperParcel's runtime (not served): files by path.
package paperparcel.internal;

import android.os.Parcel;
import java.io.File;
import paperparcel.TypeAdapter;

public final class FileAdapter implements TypeAdapter<File> {
  @Override public File readFromParcel(Parcel source) {
    return new File(source.readString());
  }

  @Override public void writeToParcel(File value, Parcel dest, int flags) {
    dest.writeString(value.getPath());
  }
}
