// Stand-in for JakeWharton's ViewPagerIndicator (served only as an apklib): a small working
// circle indicator that follows a ViewPager and hands page changes on to its listener.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import androidx.viewpager.widget.ViewPager;

public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private ViewPager pager;
  private ViewPager.OnPageChangeListener listener;
  private int current;

  public CirclePageIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setViewPager(ViewPager view) {
    pager = view;
    pager.addOnPageChangeListener(this);
    current = pager.getCurrentItem();
    invalidate();
  }

  public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
    this.listener = listener;
  }

  /**
   * Fixed 4dp radius and white and half-white dots; the library's indicator reads these from XML
   * attributes, which go unread here.
   */
  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int count = pager != null && pager.getAdapter() != null ? pager.getAdapter().getCount() : 0;
    float radius = 4 * getResources().getDisplayMetrics().density;
    float start = getWidth() / 2f - (count - 1) * 1.5f * radius;
    for (int i = 0; i < count; i++) {
      paint.setColor(i == current ? Color.WHITE : 0x80FFFFFF);
      canvas.drawCircle(start + i * 3 * radius, getHeight() / 2f, radius, paint);
    }
  }

  /**
   * The dot jumps on selection only; the library's also slides with the scroll.
   */
  @Override public void onPageScrolled(int position, float offset, int offsetPixels) {
    if (listener != null) listener.onPageScrolled(position, offset, offsetPixels);
  }

  @Override public void onPageSelected(int position) {
    current = position;
    invalidate();
    if (listener != null) listener.onPageSelected(position);
  }

  @Override public void onPageScrollStateChanged(int state) {
    if (listener != null) listener.onPageScrollStateChanged(state);
  }
}
