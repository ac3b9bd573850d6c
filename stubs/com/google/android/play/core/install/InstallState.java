// Stand-in for Play Core in-app updates (not served): the store here never has an update.
package com.google.android.play.core.install;

public abstract class InstallState {
  public abstract int installStatus();
}
