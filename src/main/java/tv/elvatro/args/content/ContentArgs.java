package tv.elvatro.args.content;

import android.os.Bundle;

/**
 * Builds a QrDialog whose arguments carry a single required "content" string.
 */
public final class ContentArgs {
  
  private final Bundle mArguments = new Bundle();
  
  public ContentArgs(String content) {
    
    mArguments.putString("content", content);
  }
  
  public QrDialog build() {
    
    QrDialog fragment = new QrDialog();
    
    fragment.setArguments(mArguments);
    
    return fragment;
  }
  
  /**
   * Reads the arguments out of a given Bundle (e.g. the arguments of an Fragment) and writes the values to the given {@link QrDialog}'s fields.
   *
   * @param target The instance of {@link QrDialog} there the values should be injected in
   */
  public static final void inject(QrDialog target) {
    
    // Throws IllegalStateException when the arguments or the "content" key are missing. A null
    // string stored under the key passes and is injected as null.
    Bundle args = target.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("content")) {
      throw new IllegalStateException("required argument content is not set");
    }
    target.content = args.getString("content");
    
  }
  
}
