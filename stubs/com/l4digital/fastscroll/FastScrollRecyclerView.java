// Stand-in for com.l4digital.fastscroll (not served): a RecyclerView whose right edge is a fast
// scroll strip; dragging it jumps to the matching position and reports start and stop.
package com.l4digital.fastscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class FastScrollRecyclerView extends RecyclerView {

    private final FastScroller fastScroller;
    private FastScroller.FastScrollListener listener;
    private boolean dragging;

    public FastScrollRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This scroller is only handed to the listener and never added to any layout, so nothing
        // is drawn, whereas the library shows a visible draggable handle.
        fastScroller = new FastScroller(context);
    }

    public void setFastScrollListener(FastScroller.FastScrollListener listener) {
        this.listener = listener;
    }

    private float edgeWidth() {
        return 24 * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN && e.getX() >= getWidth() - edgeWidth()) {
            dragging = true;
            if (listener != null) listener.onFastScrollStart(fastScroller);
            scrollToY(e.getY());
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!dragging) return super.onTouchEvent(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                scrollToY(e.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (listener != null) listener.onFastScrollStop(fastScroller);
                break;
        }
        return true;
    }

    private void scrollToY(float y) {
        Adapter<?> adapter = getAdapter();
        LayoutManager layoutManager = getLayoutManager();
        if (adapter == null || layoutManager == null || adapter.getItemCount() == 0 || getHeight() == 0) return;
        float fraction = Math.max(0f, Math.min(1f, y / getHeight()));
        layoutManager.scrollToPosition(Math.round(fraction * (adapter.getItemCount() - 1)));
    }
}
