package tv.elvatro.dialogs;

import android.os.Bundle;

import java.util.ArrayList;

import tv.elvatro.models.Station;

import garnorix.models.Vimedia;

/**
 * Builds a MediaListDialog whose arguments carry a media list and a station, and copies both back
 * into the dialog's fields.
 */
public final class StationListArgs {
  
  private final Bundle mArguments = new Bundle();
  
  public StationListArgs(ArrayList<Vimedia> list, Station station) {
    
    // These keys must match the ones inject reads.
    mArguments.putParcelableArrayList("list", list);
    mArguments.putParcelable("station", station);
  }
  
  public MediaListDialog build() {
    
    MediaListDialog fragment = new MediaListDialog();
    
    fragment.setArguments(mArguments);
    
    return fragment;
  }
  
  /**
   * Reads the arguments out of a given Bundle (e.g. the arguments of an Fragment) and writes the values to the given {@link MediaListDialog}'s fields.
   *
   * @param target The instance of {@link MediaListDialog} there the values should be injected in
   */
  public static final void inject(MediaListDialog target) {
    
    // Both arguments are required: a missing Bundle or key throws IllegalStateException. A key
    // stored with a null value still passes and sets the field to null.
    Bundle args = target.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("station")) {
      throw new IllegalStateException("required argument station is not set");
    }
    target.station = args.getParcelable("station");
    if (!args.containsKey("list")) {
      throw new IllegalStateException("required argument list is not set");
    }
    target.items = args.getParcelableArrayList("list");
    
  }
  
}
