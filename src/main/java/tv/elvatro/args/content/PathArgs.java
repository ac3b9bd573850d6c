package tv.elvatro.args.content;

import android.os.Bundle;

/**
 * Builds a RenameListDialog whose arguments carry a single required "path" string.
 */
public final class PathArgs {
  
  private final Bundle mArguments = new Bundle();
  
  public PathArgs(String path) {
    
    mArguments.putString("path", path);
  }
  
  public RenameListDialog build() {
    
    RenameListDialog fragment = new RenameListDialog();
    
    fragment.setArguments(mArguments);
    
    return fragment;
  }
  
  /**
   * Reads the arguments out of a given Bundle (e.g. the arguments of an Fragment) and writes the values to the given {@link RenameListDialog}'s fields.
   *
   * @param target The instance of {@link RenameListDialog} there the values should be injected in
   */
  public static final void inject(RenameListDialog target) {
    
    // Throws IllegalStateException when the arguments or the "path" key are missing. A null path
    // stored under the key passes and is injected as null.
    Bundle args = target.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("path")) {
      throw new IllegalStateException("required argument path is not set");
    }
    target.path = args.getString("path");
    
  }
  
}
