/*
 * Passes a Wiselist to ShareBottomSheet under the "list" key; newFragment builds the sheet with
 * that Bundle as its arguments, and inject restores the value into the sheet's list field.
 */
package tv.elvatro.args.media;

import android.os.Bundle;

import tv.elvatro.models.Wiselist;
import tv.elvatro.sheets.ShareBottomSheet;

public final class WiselistEditArgsBuilder {
  private final Bundle mArguments = new Bundle();

  public WiselistEditArgsBuilder(Wiselist list) {
    mArguments.putParcelable("list", list);
  }

  public static final void inject(ShareBottomSheet target) {
    Bundle args = target.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    // Checking the key first keeps an absent entry from being read back as null into list.
    if (!args.containsKey("list")) {
      throw new IllegalStateException("required argument list is not set");
    }
    target.list = args.getParcelable("list");
  }

  public ShareBottomSheet newFragment() {
    ShareBottomSheet fragment = new ShareBottomSheet();
    fragment.setArguments(mArguments);
    return fragment;
  }
}
