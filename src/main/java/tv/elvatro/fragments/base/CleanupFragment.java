package tv.elvatro.fragments.base;

import androidx.fragment.app.Fragment;

/**
 * onDestroyView can run more than once per instance when the view is recreated, so release() may
 * run repeatedly.
 */
public class CleanupFragment extends Fragment {

    // Does nothing here; subclasses override it to release their views.
    public void release() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the superclass teardown.
        release();
    }
}
