/*
 * Passes a required URL and an optional group name to a UrlImportFragment through its arguments
 * Bundle: the constructor stores the URL, setName chains to add the name, build attaches the
 * bundle, and inject applies both to the fragment.
 */
package tv.elvatro.fragments.browse;

import android.os.Bundle;

public final class UrlFragmentBuilder {
    private final Bundle mArguments = new Bundle();

    public UrlFragmentBuilder(String url) {
        mArguments.putString("url", url);
    }

    public UrlFragmentBuilder setName(String name) {
        mArguments.putString("name", name);
        return this;
    }

    public static final void inject(UrlImportFragment fragment) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
        }
        // Field name
        if (args != null && args.containsKey("name")) {
            fragment.setGroupName(args.getString("name"));
        }
        // Field url
        if (!args.containsKey("url")) {
            throw new IllegalStateException("required argument url is not set");
        }
        fragment.url = args.getString("url");
    }

    public UrlImportFragment build() {
        UrlImportFragment mFragment = new UrlImportFragment();
        mFragment.setArguments(mArguments);
        return mFragment;
    }
}
