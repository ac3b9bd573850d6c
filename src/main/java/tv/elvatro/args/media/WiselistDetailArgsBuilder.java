/*
 * Passes a Wiselist to ListBottomSheet: the constructor stores it under "list", newFragment
 * attaches the Bundle to a new sheet, and inject, run on that sheet, assigns it to the sheet's
 * list field.
 */
package tv.elvatro.args.media;

import android.os.Bundle;

import tv.elvatro.models.Wiselist;
import tv.elvatro.sheets.ListBottomSheet;

public final class WiselistDetailArgsBuilder {
  private final Bundle mArguments = new Bundle();

  public WiselistDetailArgsBuilder(Wiselist list) {
    mArguments.putParcelable("list", list);
  }

  public static final void inject(ListBottomSheet target) {
    Bundle args = target.getArguments();
    // Either check failing throws IllegalStateException, so a sheet needs arguments holding "list"
    // before inject runs.
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("list")) {
      throw new IllegalStateException("required argument list is not set");
    }
    target.list = args.getParcelable("list");
  }

  public ListBottomSheet newFragment() {
    ListBottomSheet fragment = new ListBottomSheet();
    fragment.setArguments(mArguments);
    return fragment;
  }
}
