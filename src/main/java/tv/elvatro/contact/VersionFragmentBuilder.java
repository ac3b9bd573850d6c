/*
 * Carries a version string into a ContactDialog through its arguments Bundle: the constructor
 * fills the bundle, build attaches it to a new dialog, and inject later copies it back into the
 * dialog's version field.
 */
package tv.elvatro.contact;

import android.os.Bundle;

public final class VersionFragmentBuilder {
    private final Bundle mArguments = new Bundle();

    public VersionFragmentBuilder(String version) {
        mArguments.putString("version", version);
    }

    public static final void inject(ContactDialog fragment) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
        }
        // Field version
        if (!args.containsKey("version")) {
            throw new IllegalStateException("required argument version is not set");
        }
        fragment.version = args.getString("version");
    }

    public ContactDialog build() {
        ContactDialog mFragment = new ContactDialog();
        mFragment.setArguments(mArguments);
        return mFragment;
    }
}
