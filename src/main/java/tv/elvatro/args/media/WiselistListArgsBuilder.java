/*
 * Optionally passes a list of Wiselists to ListsBottomSheet: withLists stores it under "lists" and
 * returns the builder for chaining, newFragment attaches the Bundle, and inject hands the list to
 * setLists.
 */
package tv.elvatro.args.media;

import android.os.Bundle;

import java.util.ArrayList;

import tv.elvatro.models.Wiselist;
import tv.elvatro.sheets.ListsBottomSheet;

public final class WiselistListArgsBuilder {
  private final Bundle mArguments = new Bundle();

  public static final void inject(ListsBottomSheet target) {
    Bundle args = target.getArguments();
    // Arguments and the key are both optional here: with either absent, inject returns without
    // calling setLists and throws nothing.
    if (args == null) {
      return;
    }
    if (args.containsKey("lists")) {
      target.setLists(args.<Wiselist>getParcelableArrayList("lists"));
    }
  }

  public WiselistListArgsBuilder withLists(
      ArrayList<Wiselist> lists) {
    mArguments.putParcelableArrayList("lists", lists);
    return this;
  }

  public ListsBottomSheet newFragment() {
    ListsBottomSheet fragment = new ListsBottomSheet();
    fragment.setArguments(mArguments);
    return fragment;
  }
}
