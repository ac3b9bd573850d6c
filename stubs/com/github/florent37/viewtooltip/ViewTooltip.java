// Stand-in for florent37's ViewTooltip (not served): a small working tooltip shown in a PopupWindow beside the view.
package com.github.florent37.viewtooltip;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

public class ViewTooltip {
  /**
   * Only TOP and BOTTOM exist here, while the library also offers LEFT and RIGHT.
   */
  public enum Position { TOP, BOTTOM }

  private final View view;
  private final TooltipView tooltip;
  private Position position = Position.TOP;
  private int distance;
  private boolean autoHide = true;
  private long duration = 4000;

  private ViewTooltip(View view) {
    this.view = view;
    this.tooltip = new TooltipView(view.getContext());
  }

  public static ViewTooltip on(View view) {
    return new ViewTooltip(view);
  }

  public ViewTooltip autoHide(boolean autoHide, long duration) {
    this.autoHide = autoHide;
    this.duration = duration;
    return this;
  }

  public ViewTooltip clickToHide(boolean clickToHide) {
    if (clickToHide) tooltip.text.setOnClickListener(v -> tooltip.remove());
    return this;
  }

  public ViewTooltip color(int color) {
    tooltip.text.setBackgroundColor(color);
    return this;
  }

  public ViewTooltip distanceWithView(int distance) {
    this.distance = distance;
    return this;
  }

  public ViewTooltip position(Position position) {
    this.position = position;
    return this;
  }

  public ViewTooltip text(int text) {
    tooltip.text.setText(text);
    return this;
  }

  public ViewTooltip withShadow(boolean withShadow) {
    tooltip.popup.setElevation(withShadow ? 8f : 0f);
    return this;
  }

  public TooltipView show() {
    view.post(() -> {
      if (view.getWindowToken() == null) return;
      tooltip.text.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
      int h = tooltip.text.getMeasuredHeight();
      int y = position == Position.TOP ? -(view.getHeight() + h + distance) : distance;
      tooltip.popup.showAsDropDown(view, 0, y, Gravity.START);
      if (autoHide) view.postDelayed(tooltip::remove, duration);
    });
    return tooltip;
  }

  public static class TooltipView {
    final TextView text;
    final PopupWindow popup;

    TooltipView(Context context) {
      text = new TextView(context);
      text.setTextColor(Color.WHITE);
      int p = (int) (8 * context.getResources().getDisplayMetrics().density);
      text.setPadding(p, p, p, p);
      popup = new PopupWindow(text, -2, -2);
    }

    /**
     * This hides at once, the same as removeNow, while the library's remove fades the tooltip out
     * first.
     */
    public void remove() {
      removeNow();
    }

    public void removeNow() {
      if (popup.isShowing()) popup.dismiss();
    }
  }
}
