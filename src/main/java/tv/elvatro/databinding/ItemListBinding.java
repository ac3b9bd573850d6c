/*
 * Binds one item_list item, a LinearLayout with a more button of type IconicsImageView, an image,
 * and author and name labels. inflate creates the item and delegates to bind. bind resolves
 * buttonMore, imageView, textAuthor and textName in that order and throws on the first missing
 * one, naming its resource, so every field is non-null once an instance exists.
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

import com.mikepenz.iconics.view.IconicsImageView;

import tv.elvatro.R;

public final class ItemListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up first, so it is the view reported when the item lacks all four children.
   */
  @NonNull
  public final IconicsImageView buttonMore;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textAuthor;

  @NonNull
  public final TextView textName;

  private ItemListBinding(@NonNull LinearLayout rootView, @NonNull IconicsImageView buttonMore,
      @NonNull ImageView imageView, @NonNull TextView textAuthor, @NonNull TextView textName) {
    this.rootView = rootView;
    this.buttonMore = buttonMore;
    this.imageView = imageView;
    this.textAuthor = textAuthor;
    this.textName = textName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout parameters but does not attach; a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListBinding bind(@NonNull View rootView) {
    int id;
    // Any break jumps past the return to the throw; the labeled block lets one error path serve
    // all four lookups.
    missingId: {
      id = R.id.buttonMore;
      IconicsImageView buttonMore = ViewBindings.findChildViewById(rootView, R.id.buttonMore);
      if (buttonMore == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textAuthor;
      TextView textAuthor = ViewBindings.findChildViewById(rootView, R.id.textAuthor);
      if (textAuthor == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, R.id.textName);
      if (textName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after the lookups
      // succeed.
      return new ItemListBinding((LinearLayout) rootView, buttonMore, imageView, textAuthor,
          textName);
    }
    // Resolves id, the last lookup attempted, to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
