/*
 * Carries a DriveItem into DriveDialogFragment through its argument Bundle: the constructor stores
 * it under "item", newFragment attaches that Bundle to a new fragment, and inject later copies it
 * into the fragment's item field.
 */
package tv.elvatro.args.drive;

import android.os.Bundle;

import tv.elvatro.drive.items.DriveItem;

public final class DriveItemArgsBuilder {
  private final Bundle mArguments = new Bundle();

  public DriveItemArgsBuilder(DriveItem item) {
    mArguments.putParcelable("item", item);
  }

  public static final void inject(DriveDialogFragment target) {
    Bundle args = target.getArguments();
    // A fragment created without newFragment, or without setArguments, has no arguments, so inject
    // fails here before reading any key.
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("item")) {
      throw new IllegalStateException("required argument item is not set");
    }
    target.item = args.getParcelable("item");
  }

  public DriveDialogFragment newFragment() {
    DriveDialogFragment fragment = new DriveDialogFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }
}
