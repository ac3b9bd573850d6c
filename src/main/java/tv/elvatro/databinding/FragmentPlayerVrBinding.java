/*
 * Binds the fragment_player_vr layout in the same shape as the plain player binding. The root
 * CoordinatorLayout doubles as the coordinator field, and a StyledPlayerView is the one child
 * looked up. inflate builds the tree and bind checks it, throwing if the player view is absent.
 */
package tv.elvatro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import tv.elvatro.R;

public final class FragmentPlayerVrBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Refers to the same instance as rootView.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final StyledPlayerView playerView;

  private FragmentPlayerVrBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull StyledPlayerView playerView) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerVrBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached view tree that the caller attaches later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerVrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout parameters come from parent; attachment happens below, and a true attachToParent
    // with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_player_vr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerVrBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting first means a wrong root type fails with ClassCastException before the player view
      // is looked up.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.playerView;
      StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, R.id.playerView);
      if (playerView == null) {
        break missingId;
      }

      return new FragmentPlayerVrBinding((CoordinatorLayout) rootView, coordinator, playerView);
    }
    // id is always playerView at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
