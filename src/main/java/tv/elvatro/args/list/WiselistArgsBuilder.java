/*
 * Carries a Wiselist into DeleteListDialog: the constructor puts it under "list", newFragment sets
 * that Bundle as the dialog's arguments, and inject reads it back into the list field.
 */
package tv.elvatro.args.list;

import android.os.Bundle;

import tv.elvatro.models.Wiselist;

public final class WiselistArgsBuilder {
  private final Bundle mArguments = new Bundle();

  public WiselistArgsBuilder(Wiselist list) {
    mArguments.putParcelable("list", list);
  }

  public static final void inject(DeleteListDialog target) {
    Bundle args = target.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    // Without this check getParcelable would return null for the absent key and list would
    // silently be set to null.
    if (!args.containsKey("list")) {
      throw new IllegalStateException("required argument list is not set");
    }
    target.list = args.getParcelable("list");
  }

  public DeleteListDialog newFragment() {
    DeleteListDialog fragment = new DeleteListDialog();
    fragment.setArguments(mArguments);
    return fragment;
  }
}
