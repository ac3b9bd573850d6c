/*
 * Hands a media item and its station to an IxriTraFragment through the fragment's arguments
 * Bundle. The constructor fills the bundle, build attaches it to a fresh fragment, and inject
 * reads both values back into the fragment's fields, so arguments must be set before inject runs.
 */
package tv.elvatro.fragments;

import android.os.Bundle;

import tv.elvatro.models.bases.BaseMedia;

import garnorix.models.Vimedia;

/**
 * Builds an IxriTraFragment carrying "media" and "station"; the keys here must match the ones
 * inject reads.
 */
public final class MediaFragmentBuilder {
    private final Bundle mArguments = new Bundle();

    public MediaFragmentBuilder(Vimedia media, BaseMedia station) {
        // Both values go in as Parcelables, and the bundle keeps them until build attaches it.
        mArguments.putParcelable("media", media);
        mArguments.putParcelable("station", station);
    }

    public static final void inject(IxriTraFragment fragment) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
        }
        // Field station
        if (!args.containsKey("station")) {
            throw new IllegalStateException("required argument station is not set");
        }
        fragment.station = args.getParcelable("station");
        // Field media
        if (!args.containsKey("media")) {
            throw new IllegalStateException("required argument media is not set");
        }
        fragment.media = args.getParcelable("media");
    }

    public IxriTraFragment build() {
        IxriTraFragment mFragment = new IxriTraFragment();
        mFragment.setArguments(mArguments);
        return mFragment;
    }
}
