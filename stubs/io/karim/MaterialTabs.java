// Stand-in for io.karim's MaterialTabs (not served): tabs that follow a ViewPager, handing on to
// material's TabLayout. Keeps the pager in a field named "pager", as widgets.MaterialTabs expects.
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
