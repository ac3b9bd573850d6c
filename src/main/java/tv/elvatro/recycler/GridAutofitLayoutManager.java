package tv.elvatro.recycler;

import android.content.Context;
import android.util.TypedValue;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A {@link GridLayoutManager} that automatically adjusts its span count
 * based on a target column width (in pixels).
 */
public class GridAutofitLayoutManager extends GridLayoutManager {
    private int columnWidth;
    private boolean needsRecalc = true;
    private int lastWidth;
    private int lastHeight;

    public GridAutofitLayoutManager(Context context, int columnWidth) {
        super(context, 1); // default 1 column; will be recalculated
        setColumnWidth(resolveMinWidth(context, columnWidth));
    }

    /**
     * Resolve the minimal column width: if invalid, fall back to 48dp converted to px.
     */
    private int resolveMinWidth(Context context, int columnWidth) {
        if (columnWidth <= 0) {
            int fallbackDp = 48;
            // At density 2.0, 48dp becomes 96px.
            return (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    fallbackDp,
                    context.getResources().getDisplayMetrics()
            );
        }
        return columnWidth;
    }

    /**
     * Set a new target column width. Triggers span count recalculation on next layout.
     */
    public void setColumnWidth(int newColumnWidth) {
        // Nonpositive or unchanged widths are ignored, so needsRecalc is set only on a real
        // change.
        if (newColumnWidth > 0 && newColumnWidth != this.columnWidth) {
            this.columnWidth = newColumnWidth;
            this.needsRecalc = true;
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Span count is updated before super.onLayoutChildren, so this pass already uses it.
        if ((needsRecalc || getWidth() != lastWidth || getHeight() != lastHeight) && columnWidth > 0) {
            int spanCount = computeSpanCount();
            setSpanCount(spanCount);
            lastWidth = getWidth();
            lastHeight = getHeight();
            needsRecalc = false;
        }
        super.onLayoutChildren(recycler, state);
    }

    /**
     * Compute how many spans fit in the current size, at least one.
     */
    private int computeSpanCount() {
        int orientation = getOrientation();

        int availableSize = (orientation == RecyclerView.VERTICAL)
                ? (getWidth() - getPaddingRight())
                : (getHeight() - getPaddingTop());

        int spacing = (orientation == RecyclerView.VERTICAL)
                ? getPaddingLeft()
                : getPaddingBottom();

        // Integer division: 1000 available, 40 spacing and 300 width give 960 / 300 = 3.
        int spanCount = (availableSize - spacing) / columnWidth;
        // With less than one column of space, for example availableSize 0, this still yields 1.
        return Math.max(1, spanCount);
    }
}
