/*
 * Builds a ConsentItemDialog whose arguments hold one ConsentItem under item and, if set, a
 * showButton flag. inject copies them into the dialog's fields. It throws when the dialog has no
 * arguments or no item key, and it reads showButton before checking the item.
 */
package st.lowlevel.consent.dialog2;

import android.os.Bundle;

import st.lowlevel.consent.models.ConsentItem;

/**
 * FragmentArgs builder of ConsentItemDialog: "item" is required, "showButton" optional.
 */
public final class ConsentItemDialogBuilder {
    private final Bundle mArguments = new Bundle();

    public ConsentItemDialogBuilder(ConsentItem item) {
        mArguments.putParcelable("item", item);
    }

    public static final void inject(ConsentItemDialog fragment) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
        }
        // An absent showButton leaves the field at its declared value rather than setting it to
        // false.
        if (args.containsKey("showButton")) {
            fragment.showButton = args.getBoolean("showButton");
        }
        if (!args.containsKey("item")) {
            throw new IllegalStateException("required argument item is not set");
        }
        fragment.item = args.getParcelable("item");
    }

    public ConsentItemDialogBuilder showButton(boolean showButton) {
        mArguments.putBoolean("showButton", showButton);
        return this;
    }

    public ConsentItemDialog build() {
        ConsentItemDialog mFragment = new ConsentItemDialog();
        mFragment.setArguments(mArguments);
        return mFragment;
    }
}
