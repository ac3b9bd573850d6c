/*
 * Passes a long position to VideoResumePrompt: the constructor stores it under "position",
 * newFragment attaches the Bundle, and inject copies it into the prompt's position field.
 */
package tv.elvatro.args.position;

import android.os.Bundle;

public final class PositionArgsBuilder {
  private final Bundle mArguments = new Bundle();

  public PositionArgsBuilder(long position) {
    mArguments.putLong("position", position);
  }

  public static final void inject(VideoResumePrompt target) {
    Bundle args = target.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    // The key check matters because getLong returns 0 for a missing key, which would look the same
    // as a real position of 0.
    if (!args.containsKey("position")) {
      throw new IllegalStateException("required argument position is not set");
    }
    target.position = args.getLong("position");
  }

  public VideoResumePrompt newFragment() {
    VideoResumePrompt fragment = new VideoResumePrompt();
    fragment.setArguments(mArguments);
    return fragment;
  }
}
