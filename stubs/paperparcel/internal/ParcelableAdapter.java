// Stand-in for PaperParcel's runtime (not served): Parcelable values, by their creator or else by class name.
package paperparcel.internal;

import android.os.Parcel;
import android.os.Parcelable;
import paperparcel.TypeAdapter;

public final class ParcelableAdapter<T extends Parcelable> implements TypeAdapter<T> {
  private final Parcelable.Creator<T> creator;

  public ParcelableAdapter(Parcelable.Creator<T> creator) {
    this.creator = creator;
  }

  @SuppressWarnings("unchecked")
  @Override public T readFromParcel(Parcel source) {
    if (creator != null) return creator.createFromParcel(source);
    return (T) source.readParcelable(ParcelableAdapter.class.getClassLoader());
  }

  @Override public void writeToParcel(T value, Parcel dest, int flags) {
    if (creator != null) value.writeToParcel(dest, flags);
    else dest.writeParcelable(value, flags);
  }
}
