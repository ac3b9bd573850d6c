package tv.elvatro.args.folder;

import android.os.Bundle;

/**
 * Builds a SubtitleBrowseDialog with an optional starting folder.
 */
public final class FolderArgs {
  
  private final Bundle mArguments = new Bundle();

  public FolderArgs setFolder(String folder) {
    mArguments.putString("folder", folder);

    return this;
  }
  
  public SubtitleBrowseDialog build() {
    
    SubtitleBrowseDialog fragment = new SubtitleBrowseDialog();
    
    fragment.setArguments(mArguments);
    
    return fragment;
  }
  
  /**
   * Reads the arguments out of a given Bundle (e.g. the arguments of an Fragment) and writes the values to the given {@link SubtitleBrowseDialog}'s fields.
   *
   * @param target The instance of {@link SubtitleBrowseDialog} there the values should be injected in
   */
  public static final void inject(SubtitleBrowseDialog target) {

    Bundle args = target.getArguments();

    // With no arguments or no "folder" key, setFolder is never called and the dialog keeps its own
    // folder value.
    if (null != args && args.containsKey("folder")) {
      target.setFolder(args.getString("folder"));
    }

  }
  
}
