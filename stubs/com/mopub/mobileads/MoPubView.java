// Stand-in for the MoPub SDK (com.mopub), an ad service: it contacts no server and loads no ad.
package com.mopub.mobileads;

import android.content.Context;
import android.widget.FrameLayout;
import com.mopub.common.MoPub;

public class MoPubView extends FrameLayout {
    private String adUnitId;
    private BannerAdListener bannerAdListener;

    public enum MoPubAdSize { HEIGHT_50 }

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }

    public MoPubView(Context context) {
        super(context);
    }

    public String getAdUnitId() { return adUnitId; }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public BannerAdListener getBannerAdListener() { return bannerAdListener; }

    public void setBannerAdListener(BannerAdListener listener) { this.bannerAdListener = listener; }

    /**
     * Size ignored; records the unit id and reports NO_FILL within the call, where the real banner
     * answers after a network fetch.
     */
    public void loadAd(MoPubAdSize size) {
        MoPub.adRequests.add(adUnitId);
        if (bannerAdListener != null) bannerAdListener.onBannerFailed(this, MoPubErrorCode.NO_FILL);
    }

    public void destroy() {
        bannerAdListener = null;
    }
}
