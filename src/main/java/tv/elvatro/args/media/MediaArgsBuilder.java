/*
 * Carries a BaseMedia item and a Vimedia into ActionsSheet: the constructor stores them under
 * "item" and "media", newFragment attaches the Bundle, and inject copies them into mediaItem and
 * media.
 */
package tv.elvatro.args.media;

import android.os.Bundle;

import tv.elvatro.models.bases.BaseMedia;

import garnorix.models.Vimedia;

public final class MediaArgsBuilder {
  private final Bundle mArguments = new Bundle();

  public MediaArgsBuilder(BaseMedia item, Vimedia media) {
    mArguments.putParcelable("item", item);
    mArguments.putParcelable("media", media);
  }

  public static final void inject(ActionsSheet target) {
    Bundle args = target.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("item")) {
      throw new IllegalStateException("required argument item is not set");
    }
    target.mediaItem = args.getParcelable("item");
    // Keys are checked one at a time, so when "media" is missing, mediaItem has already been
    // assigned before the exception is thrown.
    if (!args.containsKey("media")) {
      throw new IllegalStateException("required argument media is not set");
    }
    target.media = args.getParcelable("media");
  }

  public ActionsSheet newFragment() {
    ActionsSheet fragment = new ActionsSheet();
    fragment.setArguments(mArguments);
    return fragment;
  }
}
