/*
 * Binds the drawer header layout, a FrameLayout root with a required subtitle TextView and a
 * required WeatherView. inflate produces the tree and passes it to bind, which looks up the two
 * children in order and either returns the holder or throws with the first missing id.
 */
package tv.elvatro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.elvatro.R;
import tv.elvatro.weather.WeatherView;

public final class DrawerHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same object as the root, so changes made through container and through getRoot()
   * act on one view.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final WeatherView weatherView;

  private DrawerHeaderBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull TextView textSubtitle, @NonNull WeatherView weatherView) {
    this.rootView = rootView;
    this.container = container;
    this.textSubtitle = textSubtitle;
    this.weatherView = weatherView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.drawer_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root itself serves as container, so this entry needs no lookup and can never be the
      // reported missing id; a root of another type throws ClassCastException here.
      FrameLayout container = (FrameLayout) rootView;

      TextView textSubtitle = ViewBindings.findChildViewById(rootView, R.id.textSubtitle);
      if (textSubtitle == null) {
        id = R.id.textSubtitle;
        break missingId;
      }
      // The generic lookup result is assigned as WeatherView, so a view with this id of an
      // unrelated class fails with ClassCastException rather than reaching the null check.
      WeatherView weatherView = ViewBindings.findChildViewById(rootView, R.id.weatherView);
      if (weatherView == null) {
        id = R.id.weatherView;
        break missingId;
      }
      return new DrawerHeaderBinding((FrameLayout) rootView, container, textSubtitle, weatherView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
