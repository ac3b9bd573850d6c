/*
 * Binds the progress layout. Either inflate method builds R.layout.layout_progress and hands the
 * root to bind, which casts the root to a LinearLayout and looks up the required loading TextView.
 * Callers keep the returned object and read its public fields instead of calling findViewById
 * again.
 */
package tv.elvatro.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.elvatro.common.R;

public final class LayoutProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final TextView textLoading;

  private LayoutProgressBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout progressContainer, @NonNull TextView textLoading) {
    this.rootView = rootView;
    this.progressContainer = progressContainer;
    this.textLoading = textLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so it only supplies layout params and the call
    // returns the layout's own root. Attaching is done on the next line, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProgressBinding bind(@NonNull View rootView) {
    // progressContainer is the root itself, not a child. The cast throws ClassCastException if the
    // root isn't a LinearLayout.
    LinearLayout progressContainer = (LinearLayout) rootView;

    int id = R.id.textLoading;
    TextView textLoading = ViewBindings.findChildViewById(rootView, id);
    // A missing child is not left as a null field: it fails here with the ID's resource name in
    // the message.
    if (textLoading == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new LayoutProgressBinding((LinearLayout) rootView, progressContainer, textLoading);
  }
}
