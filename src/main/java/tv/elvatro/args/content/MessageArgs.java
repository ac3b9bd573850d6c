package tv.elvatro.args.content;

import android.os.Bundle;

/**
 * Builds a TextDialog whose arguments carry a single required "text" string.
 */
public final class MessageArgs {
  
  private final Bundle mArguments = new Bundle();
  
  public MessageArgs(String text) {
    
    mArguments.putString("text", text);
  }
  
  public TextDialog build() {
    
    TextDialog fragment = new TextDialog();
    
    fragment.setArguments(mArguments);
    
    return fragment;
  }
  
  /**
   * Reads the arguments out of a given Bundle (e.g. the arguments of an Fragment) and writes the values to the given {@link TextDialog}'s fields.
   *
   * @param target The instance of {@link TextDialog} there the values should be injected in
   */
  public static final void inject(TextDialog target) {
    
    // Throws IllegalStateException when the arguments or the "text" key are missing. A null string
    // stored under the key passes and is injected as null.
    Bundle args = target.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("text")) {
      throw new IllegalStateException("required argument text is not set");
    }
    target.text = args.getString("text");
    
  }
  
}
