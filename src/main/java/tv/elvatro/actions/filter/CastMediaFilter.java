/*
 * Adds a cast-connection check to the media filter. An item passes only if the base criteria pass
 * and, when a cast target is set, the current Chromecast and Connect connection states fit that
 * target. The setters return this so calls can be chained.
 */
package tv.elvatro.actions.filter;

import tv.elvatro.cast.chromecast.CastUtils;
import tv.elvatro.cast.connect.ConnectFacade;
import tv.elvatro.models.bases.BaseMedia;

import garnorix.models.Vimedia;

public class CastMediaFilter extends MediaFilter {
    public enum CastTarget {
        ANY,
        CHROMECAST,
        CONNECT,
        NONE
    }

    /**
     * Null until a setter runs; while null, the connection check is skipped.
     */
    private CastTarget castTarget;

    public static CastMediaFilter create() {
        return new CastMediaFilter();
    }

    /**
     * Sets the cast target, not the media type filter.
     */
    public CastMediaFilter onlyConnect() {
        setCastTarget(CastTarget.CONNECT);
        return this;
    }

    public CastMediaFilter onlyChromecast() {
        setCastTarget(CastTarget.CHROMECAST);
        return this;
    }

    private boolean matchesCastTarget() {
        switch (castTarget) {
            case ANY:
                return CastUtils.isCastConnected() || ConnectFacade.isConnected();
            case CHROMECAST:
                return CastUtils.isCastConnected();
            case CONNECT:
                return ConnectFacade.isConnected();
            case NONE:
                // NONE passes only while neither Chromecast nor Connect is connected.
                return !CastUtils.isCastConnected() && !ConnectFacade.isConnected();
            default:
                return true;
        }
    }

    @Override
    public boolean matches(BaseMedia media, Vimedia vimedia) {
        // The base checks run first, so the connection state is never queried for an item those
        // checks reject.
        if (!super.matches(media, vimedia)) {
            return false;
        }

        return castTarget == null || matchesCastTarget();
    }

    public CastMediaFilter setCastTarget(CastTarget castTarget) {
        this.castTarget = castTarget;
        return this;
    }
}
