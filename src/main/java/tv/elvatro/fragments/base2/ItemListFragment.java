/*
 * Adds two empty hooks to the recycler list fragment: reloadData runs on every resume, and
 * clearViews runs after the view is destroyed, followed by release.
 */
package tv.elvatro.fragments.base2;

import com.mikepenz.fastadapter.IItem;

import tv.elvatro.fragments.base.RecyclerFragment;

public abstract class ItemListFragment<Item extends IItem<?>> extends RecyclerFragment<Item> {

    protected void clearViews() {
    }

    protected void reloadData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
        release();
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadData();
    }
}
