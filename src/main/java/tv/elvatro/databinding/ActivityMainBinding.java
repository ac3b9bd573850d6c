/*
 * Binds R.layout.activity_main, whose root is a DrawerLayout. bind looks up the coordinator,
 * drawer slider, fragment container, footer, main LinearLayout and toolbar in that order, stopping
 * at the first one missing. The footer and toolbar views are wrapped by ActivityListFooterBinding
 * and LayoutToolbarBinding. The root field is the same DrawerLayout that getRoot() returns,
 * obtained by casting rather than by a lookup.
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
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView;

import tv.elvatro.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final MaterialDrawerSliderView drawer;

  @NonNull
  public final FrameLayout frameFragment;

  /**
   * Typed as ActivityListFooterBinding, so the footer view must be a BannerView.
   */
  @NonNull
  public final ActivityListFooterBinding layoutFooter;

  @NonNull
  public final LinearLayout layoutMain;

  @NonNull
  public final LayoutToolbarBinding layoutToolbar;

  /**
   * Same object as rootView, exposed as a public field.
   */
  @NonNull
  public final DrawerLayout root;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull CoordinatorLayout coordinator,
      @NonNull MaterialDrawerSliderView drawer, @NonNull FrameLayout frameFragment,
      @NonNull ActivityListFooterBinding layoutFooter, @NonNull LinearLayout layoutMain,
      @NonNull LayoutToolbarBinding layoutToolbar, @NonNull DrawerLayout root) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.drawer = drawer;
    this.frameFragment = frameFragment;
    this.layoutFooter = layoutFooter;
    this.layoutMain = layoutMain;
    this.layoutToolbar = layoutToolbar;
    this.root = root;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. attachToParent set to true requires a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id is updated before every lookup, so when the labeled block is left, id names the view that
    // failed.
    int id = R.id.coordinator;
    missingId: {
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.drawer;
      MaterialDrawerSliderView drawer = ViewBindings.findChildViewById(rootView, id);
      if (drawer == null) {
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
      // The footer view goes through ActivityListFooterBinding.bind, which casts it to BannerView.
      ActivityListFooterBinding binding_layoutFooter = ActivityListFooterBinding.bind(layoutFooter);

      id = R.id.layoutMain;
      LinearLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.layoutToolbar;
      View layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }
      // The toolbar view is bound by its own binding before the outer one exists, so any failure
      // there stops construction.
      LayoutToolbarBinding binding_layoutToolbar = LayoutToolbarBinding.bind(layoutToolbar);

      // The root is cast rather than searched for, because findChildViewById skips the view it is
      // given and looks only among its descendants.
      DrawerLayout root = (DrawerLayout) rootView;

      return new ActivityMainBinding((DrawerLayout) rootView, coordinator, drawer, frameFragment,
          binding_layoutFooter, layoutMain, binding_layoutToolbar, root);
    }
    // For example, if the first four views are found but layoutMain is absent, id is
    // R.id.layoutMain and the message names it. The toolbar is then never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
