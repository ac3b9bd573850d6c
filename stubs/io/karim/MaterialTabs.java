// Stand-in for io.karim:materialtabs (not served): a small working tab strip that hands on to
// Material's TabLayout for the pager's tabs.
package io.karim;

import android.content.Context;
import android.util.AttributeSet;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

public class MaterialTabs extends TabLayout {
  private ViewPager pager;

  public MaterialTabs(Context context) {
    super(context);
  }

  public MaterialTabs(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MaterialTabs(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public void setViewPager(ViewPager pager) {
    this.pager = pager;
    setupWithViewPager(pager);
  }
}
