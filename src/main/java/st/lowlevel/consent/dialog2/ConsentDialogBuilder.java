/*
 * Builds a ConsentDialog with its arguments held in a Bundle. The constructor stores the items,
 * hideRevoke adds the optional flag and build attaches the bundle to a new dialog. inject copies
 * the values back into the dialog's fields and throws when the bundle or the items key is missing.
 */
package st.lowlevel.consent.dialog2;

import android.os.Bundle;

import java.util.ArrayList;

import st.lowlevel.consent.models.ConsentItem;

/**
 * FragmentArgs builder of ConsentDialog: "items" is required, "hideRevoke" optional.
 */
public final class ConsentDialogBuilder {
    private final Bundle mArguments = new Bundle();

    public ConsentDialogBuilder(ArrayList<ConsentItem> items) {
        mArguments.putParcelableArrayList("items", items);
    }

    public static final void inject(ConsentDialog fragment) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
        }
        // Without the key, the field keeps its declared value, so an unset flag does not overwrite
        // it.
        if (args.containsKey("hideRevoke")) {
            fragment.hideRevoke = args.getBoolean("hideRevoke");
        }
        if (!args.containsKey("items")) {
            throw new IllegalStateException("required argument items is not set");
        }
        // The list is assigned even when it was stored as null, since only the key's presence is
        // checked.
        fragment.items = args.getParcelableArrayList("items");
    }

    public ConsentDialogBuilder hideRevoke(boolean hideRevoke) {
        mArguments.putBoolean("hideRevoke", hideRevoke);
        return this;
    }

    public ConsentDialog build() {
        ConsentDialog mFragment = new ConsentDialog();
        mFragment.setArguments(mArguments);
        return mFragment;
    }
}
