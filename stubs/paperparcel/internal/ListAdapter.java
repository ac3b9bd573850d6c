// Stand-in for PaperParcel's runtime (not served): nullable lists of one item adapter.
package paperparcel.internal;

import android.os.Parcel;
import java.util.ArrayList;
import java.util.List;
import paperparcel.TypeAdapter;

public final class ListAdapter<T> implements TypeAdapter<List<T>> {
  private final TypeAdapter<T> itemAdapter;

  public ListAdapter(TypeAdapter<T> itemAdapter) {
    this.itemAdapter = itemAdapter;
  }

  @Override public List<T> readFromParcel(Parcel source) {
    int size = source.readInt();
    if (size < 0) return null;
    List<T> list = new ArrayList<>(size);
    for (int i = 0; i < size; i++) list.add(Utils.readNullable(source, itemAdapter));
    return list;
  }

  @Override public void writeToParcel(List<T> value, Parcel dest, int flags) {
    if (value == null) {
      dest.writeInt(-1);
      return;
    }
    dest.writeInt(value.size());
    for (T item : value) Utils.writeNullable(item, dest, flags, itemAdapter);
  }
}
