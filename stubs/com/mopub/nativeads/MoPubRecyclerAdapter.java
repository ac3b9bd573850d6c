// Stand-in for the MoPub SDK (com.mopub), an ad service: it contacts no server and loads no ad.
// This adapter only records the request and hands every call to the wrapped adapter (no ad rows).
package com.mopub.nativeads;

import android.app.Activity;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.mopub.common.MoPub;

@SuppressWarnings({"unchecked", "rawtypes"})
public class MoPubRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final RecyclerView.Adapter original;

    public MoPubRecyclerAdapter(Activity activity, RecyclerView.Adapter originalAdapter) {
        this.original = originalAdapter;
        original.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() { notifyDataSetChanged(); }

            @Override public void onItemRangeChanged(int start, int count) { notifyItemRangeChanged(start, count); }

            @Override public void onItemRangeInserted(int start, int count) { notifyItemRangeInserted(start, count); }

            @Override public void onItemRangeRemoved(int start, int count) { notifyItemRangeRemoved(start, count); }

            @Override public void onItemRangeMoved(int from, int to, int count) { notifyDataSetChanged(); }
        });
    }

    public void registerAdRenderer(MoPubAdRenderer renderer) {}

    public void loadAds(String adUnitId) {
        MoPub.adRequests.add(adUnitId);
    }

    // Positions map one to one here, where the real adapter shifts them back past the ad rows it
    // inserts.
    public int getOriginalPosition(int position) { return position; }

    public void clearAds() {}

    public void destroy() {}

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return original.onCreateViewHolder(parent, viewType);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        original.onBindViewHolder(holder, position);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, java.util.List<Object> payloads) {
        original.onBindViewHolder(holder, position, payloads);
    }

    @Override public int getItemCount() { return original.getItemCount(); }

    @Override public int getItemViewType(int position) { return original.getItemViewType(position); }

    @Override public long getItemId(int position) { return original.getItemId(position); }
}
