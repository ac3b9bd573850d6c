package tv.elvatro.dialogs;

import android.os.Bundle;

import java.util.ArrayList;

import tv.elvatro.models.Wiselist;

/**
 * Builds a ShareDialog whose arguments carry the wiselists, and restores them into the dialog.
 */
public final class WiselistsArgs {
  
  private final Bundle mArguments = new Bundle();
  
  public WiselistsArgs(ArrayList<Wiselist> lists) {
    
    // The key "lists" must match the one inject checks and reads.
    mArguments.putParcelableArrayList("lists", lists);
  }
  
  public ShareDialog build() {
    
    ShareDialog fragment = new ShareDialog();
    
    fragment.setArguments(mArguments);
    
    return fragment;
  }
  
  /**
   * Reads the arguments out of a given Bundle (e.g. the arguments of an Fragment) and writes the values to the given {@link ShareDialog}'s fields.
   *
   * @param target The instance of {@link ShareDialog} there the values should be injected in
   */
  public static final void inject(ShareDialog target) {
    
    // Throws IllegalStateException if there are no arguments or no "lists" key. A null list stored
    // under the key passes and leaves the field null.
    Bundle args = target.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("lists")) {
      throw new IllegalStateException("required argument lists is not set");
    }
    target.lists = args.getParcelableArrayList("lists");
    
  }
  
}
