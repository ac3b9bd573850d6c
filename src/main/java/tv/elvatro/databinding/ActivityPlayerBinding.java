/*
 * Binds R.layout.activity_player. bind resolves a footer FrameLayout, the fragment container, the
 * included footer layout and a splitties appcompat Toolbar in that order, throwing at the first
 * one missing. The included footer is wrapped by ActivityPlayerFooterBinding, so its banner is
 * reached through layoutFooter. The root is cast to LinearLayout and returned from getRoot().
 */
package tv.elvatro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import splitties.views.appcompat.Toolbar;

import tv.elvatro.R;

public final class ActivityPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by R.id.footer, which is a separate lookup from the included layoutFooter.
   */
  @NonNull
  public final FrameLayout footer;

  @NonNull
  public final FrameLayout frameFragment;

  @NonNull
  public final ActivityPlayerFooterBinding layoutFooter;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPlayerBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout footer,
      @NonNull FrameLayout frameFragment, @NonNull ActivityPlayerFooterBinding layoutFooter,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.footer = footer;
    this.frameFragment = frameFragment;
    this.layoutFooter = layoutFooter;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and addView needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View rootView) {
    // Each lookup is preceded by setting id, so a break carries the failing ID to the throw below.
    int id = R.id.footer;
    missingId: {
      FrameLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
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
      // The nested bind casts the footer view to BannerView, so the view with R.id.layoutFooter
      // must have that type.
      ActivityPlayerFooterBinding binding_layoutFooter = ActivityPlayerFooterBinding.bind(layoutFooter);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityPlayerBinding((LinearLayout) rootView, footer, frameFragment,
          binding_layoutFooter, toolbar);
    }
    // For example, if R.id.footer is missing, id still holds R.id.footer, that name appears in the
    // message, and no later view is searched.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
