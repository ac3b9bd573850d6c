package tv.elvatro.recycler;

import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * A {@link StaggeredGridLayoutManager} that automatically adjusts its span count
 * based on a target column width (in pixels).
 */
public class StaggeredGridAutofitLayoutManager extends StaggeredGridLayoutManager
        implements ViewTreeObserver.OnGlobalLayoutListener {

    private int columnWidth;

    public StaggeredGridAutofitLayoutManager(int columnWidth) {
        super(1, StaggeredGridLayoutManager.VERTICAL);
        // Must be positive; zero makes computeSpanCount throw ArithmeticException.
        this.columnWidth = columnWidth;
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        // Must stay paired with the removal in onDetachedFromWindow, or the listener stays
        // registered.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        int spanCount = computeSpanCount();
        int currentSpanCount = getSpanCount();
        // Setting only on change avoids calling setSpanCount on every global layout pass.
        if (spanCount > 0 && spanCount != currentSpanCount) {
            setSpanCount(spanCount);
        }
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    private int computeSpanCount() {
        int orientation = getOrientation();

        int availableSize = (orientation == RecyclerView.VERTICAL)
                ? (getWidth() - getPaddingRight())
                : (getHeight() - getPaddingTop());

        int spacing = (orientation == RecyclerView.VERTICAL)
                ? getPaddingLeft()
                : getPaddingBottom();

        // Truncates: (1000 - 40) / 300 gives 3.
        int spanCount = (availableSize - spacing) / columnWidth;
        return Math.max(1, spanCount);
    }
}
