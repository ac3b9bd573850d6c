/*
 * Builds the shown version name from the build's version string, appending " Premium" when
 * PremiumManager reports a purchase.
 */
package tv.elvatro;

import tv.elvatro.premium.PremiumManager;

public final class AppVersion {
    public static final AppVersion INSTANCE = new AppVersion();

    private AppVersion() {
    }

    public final String getVersionName() {
        String premiumSuffix = "";
        if (PremiumManager.INSTANCE.isPurchased()) {
            premiumSuffix = " Premium";
        }

        return BuildConfig.VERSION_NAME + premiumSuffix;
    }
}
