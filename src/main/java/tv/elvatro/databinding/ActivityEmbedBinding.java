/*
 * Holds typed references to the embed screen's views. inflate builds R.layout.activity_embed and
 * passes the root to bind, which finds the fragment container, the footer and the toolbar below
 * the root, in that order. The footer view is wrapped in its own ActivityEmbedFooterBinding, so
 * its banner is reached through layoutFooter. Construction goes only through bind, which either
 * returns a binding with every field set or throws.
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

import tv.elvatro.R;
import tv.elvatro.widgets.MaterialToolbar;

public final class ActivityEmbedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameFragment;

  @NonNull
  public final ActivityEmbedFooterBinding layoutFooter;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityEmbedBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frameFragment,
      @NonNull ActivityEmbedFooterBinding layoutFooter, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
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
  public static ActivityEmbedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmbedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and the call returns the layout root. When
    // attachToParent is true, addView needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_embed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmbedBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after a break out of the labeled block it still holds
    // the ID that was not found.
    int id = R.id.frameFragment;
    missingId: {
      FrameLayout frameFragment = ViewBindings.findChildViewById(rootView, id);
      if (frameFragment == null) {
        break missingId;
      }

      id = R.id.layoutFooter;
      View layoutFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooter == null) {
        break missingId;
      }
      // The footer binding casts the footer view itself to BannerView, so this throws
      // ClassCastException if that view has another type.
      ActivityEmbedFooterBinding binding_layoutFooter = ActivityEmbedFooterBinding.bind(layoutFooter);

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityEmbedBinding((LinearLayout) rootView, frameFragment, binding_layoutFooter,
          toolbar);
    }
    // This is reached only through a break. For example, if frameFragment and layoutFooter are
    // found but toolbar is not, id equals R.id.toolbar and the message names that resource.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
