// Stand-in for Play Core in-app updates (not served): the store here never has an update.
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
  void onStateUpdate(InstallState state);
}
