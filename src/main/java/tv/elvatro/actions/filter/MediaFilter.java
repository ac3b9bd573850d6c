package tv.elvatro.actions.filter;

import tv.elvatro.extensions.MediaExtensionsKt;
import tv.elvatro.models.bases.BaseMedia;

import garnorix.models.Vimedia;

public class MediaFilter {
    private Boolean requiredFlag;
    private String hostFilter;
    private Vimedia.MediaType typeFilter;

    /**
     * Every criterion that is set must pass, and a null criterion is skipped. The last check
     * returns false when the URL is on a host filtered out for the item.
     */
    public boolean matches(BaseMedia media, Vimedia vimedia) {
        //Flag (the media is a local file) does not match
        if (requiredFlag != null && requiredFlag != vimedia.getUrl().startsWith("/")) {
            return false;
        }

        //Not same type
        if (typeFilter != null && typeFilter != vimedia.getType()) {
            return false;
        }

        //Not same host
        if (hostFilter != null && !hostFilter.equalsIgnoreCase(vimedia.getUri().getHost())) {
            return false;
        }

        return !MediaExtensionsKt.matchesUrl(media, vimedia.getUrl());
    }

    public MediaFilter setRequiredFlag(boolean requiredFlag) {
        this.requiredFlag = requiredFlag;
        return this;
    }

    public MediaFilter setTypeFilter(Vimedia.MediaType typeFilter) {
        this.typeFilter = typeFilter;
        return this;
    }
}
