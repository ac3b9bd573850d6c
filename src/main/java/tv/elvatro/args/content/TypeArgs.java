package tv.elvatro.args.content;

import android.os.Bundle;

/**
 * "type" is optional: building without setType gives a WarningDialog with no type key.
 */
public final class TypeArgs {
  
  private final Bundle mArguments = new Bundle();
  
  public TypeArgs setType(WarningDialog.DialogType type) {
    
    mArguments.putSerializable("type", type);
    
    return this;
  }


  public WarningDialog build() {
    
    WarningDialog fragment = new WarningDialog();
    
    fragment.setArguments(mArguments);
    
    return fragment;
  }
  
  /**
   * Reads the arguments out of a given Bundle (e.g. the arguments of an Fragment) and writes the values to the given {@link WarningDialog}'s fields.
   *
   * @param target The instance of {@link WarningDialog} there the values should be injected in
   */
  public static final void inject(WarningDialog target) {
    
    Bundle args = target.getArguments();

    // A null Bundle or missing key leaves target.type unchanged. The cast expects a
    // WarningDialog.DialogType, which is what setType stores.
    if (null != args && args.containsKey("type")) {
      target.setType((WarningDialog.DialogType) args.getSerializable("type"));
    }
  }
  
}
