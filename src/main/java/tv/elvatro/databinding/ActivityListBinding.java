/*
 * Binds R.layout.activity_list. bind resolves five required children in a fixed order
 * (coordinator, floating button, fragment container, footer, toolbar) and stops at the first one
 * missing. The footer and toolbar are included layouts, so their views are wrapped in
 * ActivityListFooterBinding and LayoutToolbarBinding and reached through those nested bindings.
 * The root is cast to LinearLayout and returned by getRoot().
 */
package tv.elvatro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.elvatro.R;
import tv.elvatro.widgets.FloatingActionButton;

public final class ActivityListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final FloatingActionButton floatButton;

  @NonNull
  public final FrameLayout frameFragment;

  /**
   * A nested binding over the footer view: its banner is reached as layoutFooter.banner.
   */
  @NonNull
  public final ActivityListFooterBinding layoutFooter;

  @NonNull
  public final LayoutToolbarBinding layoutToolbar;

  private ActivityListBinding(@NonNull LinearLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull FloatingActionButton floatButton,
      @NonNull FrameLayout frameFragment, @NonNull ActivityListFooterBinding layoutFooter,
      @NonNull LayoutToolbarBinding layoutToolbar) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.floatButton = floatButton;
    this.frameFragment = frameFragment;
    this.layoutFooter = layoutFooter;
    this.layoutToolbar = layoutToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attaching happens separately, so the returned
    // root is always the layout's own root. When attachToParent is true, the parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListBinding bind(@NonNull View rootView) {
    // Each assignment to id comes before its lookup, so the throw below reports whichever view was
    // not found.
    int id = R.id.coordinator;
    missingId: {
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.floatButton;
      FloatingActionButton floatButton = ViewBindings.findChildViewById(rootView, id);
      if (floatButton == null) {
        break missingId;
      }

      id = R.id.frameFragment;
      FrameLayout frameFragment = ViewBindings.findChildViewById(rootView, id);
      if (frameFragment == null) {
        break missingId;
      }

      id = R.id.layoutFooter;
      View layoutFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooter == null) {
        break missingId;
      }
      // The footer is wrapped only after its view is found. The nested bind throws
      // ClassCastException if that view is not a BannerView.
      ActivityListFooterBinding binding_layoutFooter = ActivityListFooterBinding.bind(layoutFooter);

      id = R.id.layoutToolbar;
      View layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }
      // The toolbar view is handed to its own binding, whose checks run before this binding is
      // built.
      LayoutToolbarBinding binding_layoutToolbar = LayoutToolbarBinding.bind(layoutToolbar);

      return new ActivityListBinding((LinearLayout) rootView, coordinator, floatButton, frameFragment,
          binding_layoutFooter, binding_layoutToolbar);
    }
    // For example, if the coordinator and floating button are found but frameFragment is absent,
    // id is R.id.frameFragment when the block is left and the message names it. The footer and
    // toolbar are then never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
