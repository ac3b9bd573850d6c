// Stand-in for Play Core in-app updates (not served): the store here never has an update.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.InstallStateUpdatedListener;

public class AppUpdateManager {
  public Task<AppUpdateInfo> getAppUpdateInfo() {
    return Tasks.forResult(new AppUpdateInfo());
  }

  public void registerListener(InstallStateUpdatedListener listener) {
  }

  public boolean startUpdateFlowForResult(AppUpdateInfo info, int type, Activity activity, int requestCode) {
    return false;
  }

  public Task<Void> completeUpdate() {
    return Tasks.forResult(null);
  }
}
