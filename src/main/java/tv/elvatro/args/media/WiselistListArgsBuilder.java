package tv.elvatro.args.media;

import android.os.Bundle;

import java.util.ArrayList;

import tv.elvatro.models.Wiselist;

public final class WiselistListArgsBuilder {
  private final Bundle mArguments = new Bundle();

  /**
   * Lists are optional: with no arguments or no "lists" key, target.lists is left unchanged.
   */
  public static final void inject(ListsSheet target) {
    Bundle args = target.getArguments();
    if (args == null) {
      return;
    }
    if (args.containsKey("lists")) {
      target.lists = args.getParcelableArrayList("lists");
    }
  }

  /**
   * Returns this for chaining; may be skipped.
   */
  public WiselistListArgsBuilder withLists(
      ArrayList<Wiselist> lists) {
    mArguments.putParcelableArrayList("lists", lists);
    return this;
  }

  public ListsSheet newFragment() {
    ListsSheet fragment = new ListsSheet();
    fragment.setArguments(mArguments);
    return fragment;
  }
}
