/*
 * Binds the fragment_recycler layout, whose root is itself the BetterRecyclerView. bind therefore
 * makes no child lookups, and both getRoot and the recyclerView field return the same view.
 */
package tv.elvatro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tv.elvatro.R;
import tv.elvatro.widgets.BetterRecyclerView;

public final class FragmentRecyclerBinding implements ViewBinding {
  @NonNull
  private final BetterRecyclerView rootView;

  /**
   * Same instance as rootView.
   */
  @NonNull
  public final BetterRecyclerView recyclerView;

  private FragmentRecyclerBinding(@NonNull BetterRecyclerView rootView,
      @NonNull BetterRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public BetterRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; with attachToParent true it must be non-null.
    View root = inflater.inflate(R.layout.fragment_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecyclerBinding bind(@NonNull View rootView) {
    // A null root is rejected with a message of "rootView"; the only other failure is the cast
    // below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a BetterRecyclerView.
    BetterRecyclerView recyclerView = (BetterRecyclerView) rootView;

    return new FragmentRecyclerBinding((BetterRecyclerView) rootView, recyclerView);
  }
}
