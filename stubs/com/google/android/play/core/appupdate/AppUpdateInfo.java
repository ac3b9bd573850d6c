// Stand-in for Play Core in-app updates (not served): the store here never has an update.
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

public class AppUpdateInfo {
  public int updateAvailability() {
    return UpdateAvailability.UPDATE_NOT_AVAILABLE;
  }

  public int installStatus() {
    return InstallStatus.UNKNOWN;
  }

  public boolean isUpdateTypeAllowed(int type) {
    return false;
  }
}
