/*
 * Passes a root Wiselist to a RootFileFragment through its arguments Bundle: the constructor
 * stores it under "root", build attaches the bundle to a new fragment, and inject copies it back
 * into the fragment's root field.
 */
package tv.elvatro.fragments.browse;

import android.os.Bundle;

import tv.elvatro.models.Wiselist;

public final class RootFragmentBuilder {
    private final Bundle mArguments = new Bundle();

    public RootFragmentBuilder(Wiselist root) {
        mArguments.putParcelable("root", root);
    }

    public static final void inject(RootFileFragment fragment) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
        }
        // Field root
        if (!args.containsKey("root")) {
            throw new IllegalStateException("required argument root is not set");
        }
        fragment.root = args.getParcelable("root");
    }

    public RootFileFragment build() {
        RootFileFragment mFragment = new RootFileFragment();
        mFragment.setArguments(mArguments);
        return mFragment;
    }
}
