/*
 * Holds the splash layout's RelativeLayout root and its required logo ImageView as typed fields.
 * The inflate overloads build the tree and defer to bind, which looks up the logo, fails with a
 * named error when it is absent, and otherwise returns the holder.
 */
package tv.elvatro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.elvatro.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageLogo;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageLogo) {
    this.rootView = rootView;
    this.imageLogo = imageLogo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The lookup searches the root's descendants, not the root itself, and its result is
      // assigned as ImageView, so a view with this id of an unrelated type fails with
      // ClassCastException here.
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, R.id.imageLogo);
      if (imageLogo == null) {
        id = R.id.imageLogo;
        break missingId;
      }
      return new ActivitySplashBinding((RelativeLayout) rootView, imageLogo);
    }
    // getResourceName gives the id's full package:type/entry name, so the exception names the
    // missing view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
