// Stand-in for com.lowlevel:lrecyclerview (not served): a RecyclerView with a progress state and
// an empty view. A RecyclerView (and an android:id/empty TextView) declared as children in the
// layout are used, else plain ones are made.
package com.lowlevel.lrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import tv.elvatro.common.R;

public class LRecyclerView extends FrameLayout {

    private RecyclerView recyclerView;
    private View progressView;
    private TextView emptyView;
    private boolean recyclerShown = true;

    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureViews();
    }

    private void ensureViews() {
        if (recyclerView != null) return;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RecyclerView) recyclerView = (RecyclerView) child;
            if (child instanceof TextView && child.getId() == android.R.id.empty) emptyView = (TextView) child;
        }
        if (recyclerView == null) {
            recyclerView = new RecyclerView(getContext());
            addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (emptyView == null) {
            emptyView = new TextView(getContext());
            emptyView.setId(android.R.id.empty);
            emptyView.setGravity(Gravity.CENTER);
            addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        emptyView.setVisibility(GONE);

        LinearLayout progress = new LinearLayout(getContext());
        progress.setOrientation(LinearLayout.VERTICAL);
        progress.setGravity(Gravity.CENTER);
        progress.addView(new ProgressBar(getContext()));
        TextView loading = new TextView(getContext());
        loading.setId(R.id.textLoading);
        loading.setGravity(Gravity.CENTER);
        progress.addView(loading);
        progress.setVisibility(GONE);
        progressView = progress;
        addView(progressView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        ensureViews();
        return recyclerView;
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return getRecyclerView().getAdapter();
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        RecyclerView.Adapter<?> old = getAdapter();
        if (old != null) old.unregisterAdapterDataObserver(observer);
        getRecyclerView().setAdapter(adapter);
        if (adapter != null) adapter.registerAdapterDataObserver(observer);
        updateEmptyView();
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return getRecyclerView().getLayoutManager();
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        getRecyclerView().setLayoutManager(layoutManager);
    }

    public void showProgress(boolean animate) {
        ensureViews();
        recyclerShown = false;
        progressView.setVisibility(VISIBLE);
        recyclerView.setVisibility(GONE);
        emptyView.setVisibility(GONE);
    }

    public void showRecycler(boolean animate) {
        ensureViews();
        recyclerShown = true;
        progressView.setVisibility(GONE);
        recyclerView.setVisibility(VISIBLE);
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (!recyclerShown) return;
        RecyclerView.Adapter<?> adapter = getAdapter();
        boolean empty = adapter == null || adapter.getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
    }
}
