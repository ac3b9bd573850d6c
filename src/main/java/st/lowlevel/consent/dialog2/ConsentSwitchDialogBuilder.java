/*
 * Puts a list of ConsentItems into a bundle for a new ConsentSwitchDialog, and inject reads the
 * list back into the dialog's items field. Unlike the other consent builders, this one takes no
 * optional argument.
 */
package st.lowlevel.consent.dialog2;

import android.os.Bundle;

import java.util.ArrayList;

import st.lowlevel.consent.models.ConsentItem;

/**
 * FragmentArgs builder of ConsentSwitchDialog: "items" is required.
 */
public final class ConsentSwitchDialogBuilder {
    private final Bundle mArguments = new Bundle();

    public ConsentSwitchDialogBuilder(ArrayList<ConsentItem> items) {
        mArguments.putParcelableArrayList("items", items);
    }

    public static final void inject(ConsentSwitchDialog fragment) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
        }
        // Only the key is checked, so a list stored as null still passes and leaves items null.
        if (!args.containsKey("items")) {
            throw new IllegalStateException("required argument items is not set");
        }
        fragment.items = args.getParcelableArrayList("items");
    }

    public ConsentSwitchDialog build() {
        ConsentSwitchDialog mFragment = new ConsentSwitchDialog();
        mFragment.setArguments(mArguments);
        return mFragment;
    }
}
