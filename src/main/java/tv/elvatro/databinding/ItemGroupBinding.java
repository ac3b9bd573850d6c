/*
 * Binds one item_group item, a LinearLayout holding two count labels, an image and a name label,
 * so callers reach all four views without repeated lookups. inflate builds the item and passes it
 * to bind. bind finds the children in the order groupCount, imageView, stationCount, textName and
 * throws on the first one absent, naming it, so a binding is never partly filled.
 */
package tv.elvatro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.elvatro.R;

public final class ItemGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView groupCount;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView stationCount;

  @NonNull
  public final TextView textName;

  private ItemGroupBinding(@NonNull LinearLayout rootView, @NonNull TextView groupCount,
      @NonNull ImageView imageView, @NonNull TextView stationCount, @NonNull TextView textName) {
    this.rootView = rootView;
    this.groupCount = groupCount;
    this.imageView = imageView;
    this.stationCount = stationCount;
    this.textName = textName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not built for any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters; attaching is a separate step below, and a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up; after a break it still holds that ID for the error message.
    int id;
    // Every failed lookup breaks out to the throw after this block. Falling off the end is
    // impossible, because the block ends in a return.
    missingId: {
      id = R.id.groupCount;
      TextView groupCount = ViewBindings.findChildViewById(rootView, R.id.groupCount);
      if (groupCount == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.stationCount;
      TextView stationCount = ViewBindings.findChildViewById(rootView, R.id.stationCount);
      if (stationCount == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, R.id.textName);
      if (textName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even when all four children
      // were found.
      return new ItemGroupBinding((LinearLayout) rootView, groupCount, imageView, stationCount,
          textName);
    }
    // For example, if only textName is absent, the three earlier lookups pass and the message
    // names textName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
