/*
 * Binds the input dialog layout, whose RelativeLayout root holds a required EditText and a
 * required TextInputLayout. inflate builds the tree and calls bind; bind looks up each view in
 * turn, and the first one absent stops the search and becomes the reported id.
 */
package tv.elvatro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import tv.elvatro.R;

public final class DialogInputBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextInputLayout inputLayout;

  private DialogInputBinding(@NonNull RelativeLayout rootView, @NonNull EditText editText,
      @NonNull TextInputLayout inputLayout) {
    this.rootView = rootView;
    this.editText = editText;
    this.inputLayout = inputLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw, carrying
    // the missing view's id in the id variable; reaching the return means every lookup succeeded.
    missingId: {
      EditText editText = ViewBindings.findChildViewById(rootView, R.id.editText);
      if (editText == null) {
        id = R.id.editText;
        break missingId;
      }
      // Checked only after editText is found, so if both are absent only editText is named in the
      // exception.
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, R.id.inputLayout);
      if (inputLayout == null) {
        id = R.id.inputLayout;
        break missingId;
      }
      return new DialogInputBinding((RelativeLayout) rootView, editText, inputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Both failures surface as NullPointerException, an unchecked exception, so callers of bind
    // and inflate need no throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
