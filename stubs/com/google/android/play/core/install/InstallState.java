// Stand-in for Play Core in-app updates (not served): the store here never has an update.
package com.google.android.play.core.install;

public class InstallState {
  private final int status;

  public InstallState(int status) {
    this.status = status;
  }

  public int installStatus() {
    return status;
  }
}
