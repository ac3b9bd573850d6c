// Stand-in for PaperParcel's runtime (not served): nullable maps of a key and a value adapter.
package paperparcel.internal;

import android.os.Parcel;
import java.util.LinkedHashMap;
import java.util.Map;
import paperparcel.TypeAdapter;

public final class MapAdapter<K, V> implements TypeAdapter<Map<K, V>> {
  private final TypeAdapter<K> keyAdapter;
  private final TypeAdapter<V> valueAdapter;

  public MapAdapter(TypeAdapter<K> keyAdapter, TypeAdapter<V> valueAdapter) {
    this.keyAdapter = keyAdapter;
    this.valueAdapter = valueAdapter;
  }

  @Override public Map<K, V> readFromParcel(Parcel source) {
    int size = source.readInt();
    if (size < 0) return null;
    Map<K, V> map = new LinkedHashMap<>();
    for (int i = 0; i < size; i++) {
      K key = Utils.readNullable(source, keyAdapter);
      map.put(key, Utils.readNullable(source, valueAdapter));
    }
    return map;
  }

  @Override public void writeToParcel(Map<K, V> value, Parcel dest, int flags) {
    if (value == null) {
      dest.writeInt(-1);
      return;
    }
    dest.writeInt(value.size());
    for (Map.Entry<K, V> e : value.entrySet()) {
      Utils.writeNullable(e.getKey(), dest, flags, keyAdapter);
      Utils.writeNullable(e.getValue(), dest, flags, valueAdapter);
    }
  }
}
