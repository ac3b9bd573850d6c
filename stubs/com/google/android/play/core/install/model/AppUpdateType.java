// Stand-in for Play Core in-app updates (not served): the store here never has an update.
package com.google.android.play.core.install.model;

public final class AppUpdateType {
  public static final int FLEXIBLE = 0;
}
