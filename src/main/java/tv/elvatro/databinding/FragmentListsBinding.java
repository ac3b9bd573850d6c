/*
 * Binds the fragment_lists layout, whose root must be a RelativeLayout, and exposes its floating
 * action button and recycler view as non-null fields. The inflate overloads create the views and
 * pass the root to bind, which looks up each child and throws if one is absent.
 */
package tv.elvatro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.elvatro.R;
import tv.elvatro.widgets.BetterRecyclerView;
import tv.elvatro.widgets.FloatingActionButton;

public final class FragmentListsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton floatButton;

  @NonNull
  public final BetterRecyclerView recyclerView;

  private FragmentListsBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton floatButton, @NonNull BetterRecyclerView recyclerView) {
    this.rootView = rootView;
    this.floatButton = floatButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root's layout parameters are not built for any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout parameters fit it; attaching is done below by
    // hand. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_lists, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.floatButton;
      FloatingActionButton floatButton = ViewBindings.findChildViewById(rootView, R.id.floatButton);
      if (floatButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      BetterRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException when bound to a view that is not a RelativeLayout.
      return new FragmentListsBinding((RelativeLayout) rootView, floatButton, recyclerView);
    }
    // Reached only through a break; id is whichever of floatButton or recyclerView was being
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
