/*
 * Builds a TaskDialog whose argument Bundle carries an optional title and content, then copies
 * them back onto the dialog through its setters. Each setter returns the builder, so calls chain
 * before build.
 */
package tv.elvatro.dialogs;

import android.os.Bundle;

public final class TitledContentArgs {
  
  private final Bundle mArguments = new Bundle();
  
  public TitledContentArgs setContent(String content) {
    mArguments.putString("content", content);
    
    return this;
  }
  
  public TitledContentArgs setTitle(String title) {
    mArguments.putString("title", title);
    
    return this;
  }
  
  public TaskDialog build() {
    TaskDialog fragment = new TaskDialog();
    
    fragment.setArguments(mArguments);
    
    return fragment;
  }

  public static final void inject(TaskDialog target) {

    Bundle args = target.getArguments();

    // A missing Bundle or key leaves the field as it was instead of throwing.
    if (null != args && args.containsKey("title")) {
      target.setTitle(args.getString("title"));
    }

    if (null != args && args.containsKey("content")) {
      target.setContent(args.getString("content"));
    }
  }

}
