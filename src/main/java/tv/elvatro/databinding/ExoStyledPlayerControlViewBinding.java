/*
 * Binds the styled player control layout through typed fields over 23 required views: buttons,
 * text fields, containers and plain views. Unlike the other holders, inflate here always inflates
 * straight into the given parent and then binds that parent, so when built through inflate the
 * parent becomes the binding's root. bind checks the views one at a time in field order and throws
 * on the first absent id; reaching the constructor means all 23 were found.
 */
package tv.elvatro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import tv.elvatro.R;

public final class ExoStyledPlayerControlViewBinding implements ViewBinding {
  /**
   * Typed only as View because it is whatever view was passed to bind, not a fixed layout root;
   * getRoot returns it unchanged.
   */
  @NonNull
  private final View rootView;

  /**
   * Like every field below, set once in the constructor from a lookup that has already passed its
   * null check, matching the NonNull marking.
   */
  @NonNull
  public final ImageButton exoAspectRatio;

  @NonNull
  public final LinearLayout exoBasicControls;

  @NonNull
  public final FrameLayout exoBottomBar;

  @NonNull
  public final LinearLayout exoCenterControls;

  /**
   * Declared as plain View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View exoControlsBackground;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final LinearLayout exoExtraControls;

  /**
   * Must be a HorizontalScrollView or a subclass; assigning the generic lookup result fails with
   * ClassCastException otherwise.
   */
  @NonNull
  public final HorizontalScrollView exoExtraControlsScrollView;

  @NonNull
  public final LinearLayout exoMinimalControls;

  @NonNull
  public final ImageButton exoMinimalFullscreen;

  @NonNull
  public final ImageButton exoNext;

  @NonNull
  public final ImageButton exoOverflowHide;

  @NonNull
  public final ImageButton exoOverflowShow;

  @NonNull
  public final ImageButton exoPlayPause;

  @NonNull
  public final TextView exoPosition;

  @NonNull
  public final ImageButton exoPrev;

  /**
   * Also plain View; bind checks only that something carries this id.
   */
  @NonNull
  public final View exoProgressPlaceholder;

  @NonNull
  public final ImageButton exoRepeatToggle;

  @NonNull
  public final ImageButton exoSettings;

  @NonNull
  public final ImageButton exoShuffle;

  @NonNull
  public final ImageButton exoSubtitle;

  @NonNull
  public final LinearLayout exoTime;

  @NonNull
  public final ImageButton exoVr;

  /**
   * Parameters arrive in the same order bind looks the views up and passes them; swapping two of
   * the same type would still compile and bind the wrong views.
   */
  private ExoStyledPlayerControlViewBinding(@NonNull View rootView,
      @NonNull ImageButton exoAspectRatio, @NonNull LinearLayout exoBasicControls,
      @NonNull FrameLayout exoBottomBar, @NonNull LinearLayout exoCenterControls,
      @NonNull View exoControlsBackground, @NonNull TextView exoDuration,
      @NonNull LinearLayout exoExtraControls,
      @NonNull HorizontalScrollView exoExtraControlsScrollView,
      @NonNull LinearLayout exoMinimalControls, @NonNull ImageButton exoMinimalFullscreen,
      @NonNull ImageButton exoNext, @NonNull ImageButton exoOverflowHide,
      @NonNull ImageButton exoOverflowShow, @NonNull ImageButton exoPlayPause,
      @NonNull TextView exoPosition, @NonNull ImageButton exoPrev,
      @NonNull View exoProgressPlaceholder, @NonNull ImageButton exoRepeatToggle,
      @NonNull ImageButton exoSettings, @NonNull ImageButton exoShuffle,
      @NonNull ImageButton exoSubtitle, @NonNull LinearLayout exoTime, @NonNull ImageButton exoVr) {
    this.rootView = rootView;
    this.exoAspectRatio = exoAspectRatio;
    this.exoBasicControls = exoBasicControls;
    this.exoBottomBar = exoBottomBar;
    this.exoCenterControls = exoCenterControls;
    this.exoControlsBackground = exoControlsBackground;
    this.exoDuration = exoDuration;
    this.exoExtraControls = exoExtraControls;
    this.exoExtraControlsScrollView = exoExtraControlsScrollView;
    this.exoMinimalControls = exoMinimalControls;
    this.exoMinimalFullscreen = exoMinimalFullscreen;
    this.exoNext = exoNext;
    this.exoOverflowHide = exoOverflowHide;
    this.exoOverflowShow = exoOverflowShow;
    this.exoPlayPause = exoPlayPause;
    this.exoPosition = exoPosition;
    this.exoPrev = exoPrev;
    this.exoProgressPlaceholder = exoProgressPlaceholder;
    this.exoRepeatToggle = exoRepeatToggle;
    this.exoSettings = exoSettings;
    this.exoShuffle = exoShuffle;
    this.exoSubtitle = exoSubtitle;
    this.exoTime = exoTime;
    this.exoVr = exoVr;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent, since this layout is added to a container as it is
   * inflated.
   */
  @NonNull
  public static ExoStyledPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front with a NullPointerException whose message is parent, before
    // any inflation happens.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the new views to parent, and its return value is dropped;
    // the binding is built over parent, not over the inflated view.
    inflater.inflate(R.layout.exo_styled_player_control_view, parent);
    // Lookups search each child of parent in order and take the first match, so a view with the
    // same id already in parent ahead of the inflated ones would be bound instead.
    return bind(parent);
  }

  @NonNull
  public static ExoStyledPlayerControlViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id variable is assigned on every path that breaks out of this block, so the throw below
    // always has an id to name.
    missingId: {
      // Each lookup below follows one pattern: search the descendants of rootView, assign to the
      // field's type, and on null record the id and break.
      ImageButton exoAspectRatio = ViewBindings.findChildViewById(rootView, R.id.exo_aspect_ratio);
      if (exoAspectRatio == null) {
        id = R.id.exo_aspect_ratio;
        break missingId;
      }
      LinearLayout exoBasicControls = ViewBindings.findChildViewById(rootView, R.id.exo_basic_controls);
      if (exoBasicControls == null) {
        id = R.id.exo_basic_controls;
        break missingId;
      }
      FrameLayout exoBottomBar = ViewBindings.findChildViewById(rootView, R.id.exo_bottom_bar);
      if (exoBottomBar == null) {
        id = R.id.exo_bottom_bar;
        break missingId;
      }
      LinearLayout exoCenterControls = ViewBindings.findChildViewById(rootView, R.id.exo_center_controls);
      if (exoCenterControls == null) {
        id = R.id.exo_center_controls;
        break missingId;
      }
      View exoControlsBackground = ViewBindings.findChildViewById(rootView, R.id.exo_controls_background);
      if (exoControlsBackground == null) {
        id = R.id.exo_controls_background;
        break missingId;
      }
      // Subclasses pass: a Button carrying exo_duration would be accepted, since Button extends
      // TextView, while an ImageView would throw ClassCastException.
      TextView exoDuration = ViewBindings.findChildViewById(rootView, R.id.exo_duration);
      if (exoDuration == null) {
        id = R.id.exo_duration;
        break missingId;
      }
      LinearLayout exoExtraControls = ViewBindings.findChildViewById(rootView, R.id.exo_extra_controls);
      if (exoExtraControls == null) {
        id = R.id.exo_extra_controls;
        break missingId;
      }
      HorizontalScrollView exoExtraControlsScrollView = ViewBindings.findChildViewById(rootView, R.id.exo_extra_controls_scroll_view);
      if (exoExtraControlsScrollView == null) {
        id = R.id.exo_extra_controls_scroll_view;
        break missingId;
      }
      LinearLayout exoMinimalControls = ViewBindings.findChildViewById(rootView, R.id.exo_minimal_controls);
      if (exoMinimalControls == null) {
        id = R.id.exo_minimal_controls;
        break missingId;
      }
      ImageButton exoMinimalFullscreen = ViewBindings.findChildViewById(rootView, R.id.exo_minimal_fullscreen);
      if (exoMinimalFullscreen == null) {
        id = R.id.exo_minimal_fullscreen;
        break missingId;
      }
      // Order matters for error reporting: with exo_next and exo_prev both absent, the message
      // names exo_next, since its check runs first, and fixing it exposes exo_prev on the next
      // run.
      ImageButton exoNext = ViewBindings.findChildViewById(rootView, R.id.exo_next);
      if (exoNext == null) {
        id = R.id.exo_next;
        break missingId;
      }
      ImageButton exoOverflowHide = ViewBindings.findChildViewById(rootView, R.id.exo_overflow_hide);
      if (exoOverflowHide == null) {
        id = R.id.exo_overflow_hide;
        break missingId;
      }
      ImageButton exoOverflowShow = ViewBindings.findChildViewById(rootView, R.id.exo_overflow_show);
      if (exoOverflowShow == null) {
        id = R.id.exo_overflow_show;
        break missingId;
      }
      ImageButton exoPlayPause = ViewBindings.findChildViewById(rootView, R.id.exo_play_pause);
      if (exoPlayPause == null) {
        id = R.id.exo_play_pause;
        break missingId;
      }
      TextView exoPosition = ViewBindings.findChildViewById(rootView, R.id.exo_position);
      if (exoPosition == null) {
        id = R.id.exo_position;
        break missingId;
      }
      ImageButton exoPrev = ViewBindings.findChildViewById(rootView, R.id.exo_prev);
      if (exoPrev == null) {
        id = R.id.exo_prev;
        break missingId;
      }
      View exoProgressPlaceholder = ViewBindings.findChildViewById(rootView, R.id.exo_progress_placeholder);
      if (exoProgressPlaceholder == null) {
        id = R.id.exo_progress_placeholder;
        break missingId;
      }
      ImageButton exoRepeatToggle = ViewBindings.findChildViewById(rootView, R.id.exo_repeat_toggle);
      if (exoRepeatToggle == null) {
        id = R.id.exo_repeat_toggle;
        break missingId;
      }
      ImageButton exoSettings = ViewBindings.findChildViewById(rootView, R.id.exo_settings);
      if (exoSettings == null) {
        id = R.id.exo_settings;
        break missingId;
      }
      ImageButton exoShuffle = ViewBindings.findChildViewById(rootView, R.id.exo_shuffle);
      if (exoShuffle == null) {
        id = R.id.exo_shuffle;
        break missingId;
      }
      ImageButton exoSubtitle = ViewBindings.findChildViewById(rootView, R.id.exo_subtitle);
      if (exoSubtitle == null) {
        id = R.id.exo_subtitle;
        break missingId;
      }
      LinearLayout exoTime = ViewBindings.findChildViewById(rootView, R.id.exo_time);
      if (exoTime == null) {
        id = R.id.exo_time;
        break missingId;
      }
      // The last of the 23 checks; adding a view to this binding means a new field, a constructor
      // parameter, a lookup block here and an argument to the constructor call, all kept in the
      // same order.
      ImageButton exoVr = ViewBindings.findChildViewById(rootView, R.id.exo_vr);
      if (exoVr == null) {
        id = R.id.exo_vr;
        break missingId;
      }
      // Passes rootView as it is, with no cast, so any View accepted by bind becomes the root.
      return new ExoStyledPlayerControlViewBinding(rootView, exoAspectRatio, exoBasicControls,
          exoBottomBar, exoCenterControls, exoControlsBackground, exoDuration, exoExtraControls,
          exoExtraControlsScrollView, exoMinimalControls, exoMinimalFullscreen, exoNext,
          exoOverflowHide, exoOverflowShow, exoPlayPause, exoPosition, exoPrev,
          exoProgressPlaceholder, exoRepeatToggle, exoSettings, exoShuffle, exoSubtitle, exoTime,
          exoVr);
    }
    // For example, a missing exo_vr yields a message ending in id/exo_vr, taken from the
    // package:type/entry name getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    // Being unchecked, this failure shows up at runtime on the first bind of a layout lacking the
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
