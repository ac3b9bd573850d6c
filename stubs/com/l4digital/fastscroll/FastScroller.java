// Stand-in for com.l4digital.fastscroll (not served): the scroller handed to the listener of a
// FastScrollRecyclerView.
package com.l4digital.fastscroll;

import android.content.Context;
import android.view.View;

public class FastScroller extends View {

    public interface FastScrollListener {
        void onFastScrollStart(FastScroller fastScroller);

        void onFastScrollStop(FastScroller fastScroller);
    }

    public FastScroller(Context context) {
        super(context);
    }
}
