/*
 * Binds fragment_web_player, a RelativeLayout root holding a CoordinatorLayout container and a
 * MaterialProgressBar, both required. inflate builds the tree and passes it to bind. bind looks up
 * container, then progressBar, and throws on the first one absent, so a binding is never returned
 * with a missing view.
 */
package tv.elvatro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import tv.elvatro.R;

public final class FragmentWebPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final MaterialProgressBar progressBar;

  private FragmentWebPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull CoordinatorLayout container, @NonNull MaterialProgressBar progressBar) {
    this.rootView = rootView;
    this.container = container;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes the root's layout parameters only; a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_web_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Set before each lookup so the throw below names the view that failed, here container if
      // both are missing.
      id = R.id.container;
      CoordinatorLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
      if (container == null) {
        break missingId;
      }

      id = R.id.progressBar;
      MaterialProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new FragmentWebPlayerBinding((RelativeLayout) rootView, container, progressBar);
    }
    // Reached only after a break, with id naming container or progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
