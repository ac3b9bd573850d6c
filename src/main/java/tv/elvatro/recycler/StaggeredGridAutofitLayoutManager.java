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
    public void b(RecyclerView recyclerView) {
        super.b(recyclerView);
        // Must stay paired with the removal in the two-argument b, or the listener stays
        // registered.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        int spanCount = computeSpanCount();
        int currentSpanCount = M();
        // Setting only on change avoids calling k on every global layout pass.
        if (spanCount > 0 && spanCount != currentSpanCount) {
            k(spanCount);
        }
    }

    @Override
    public void b(RecyclerView view, RecyclerView.u recycler) {
        super.b(view, recycler);
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    private int computeSpanCount() {
        int orientation = K();

        int availableSize = (orientation == RecyclerView.VERTICAL)
                ? (r() - p())
                : (h() - q());

        int spacing = (orientation == RecyclerView.VERTICAL)
                ? o()
                : n();

        // Truncates: (1000 - 40) / 300 gives 3.
        int spanCount = (availableSize - spacing) / columnWidth;
        return Math.max(1, spanCount);
    }
}
