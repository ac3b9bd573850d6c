/*
 * Passes a Station and a media item to an EmbedWebFragment through its arguments Bundle: the
 * constructor stores them under "station" and "media", build attaches the bundle to a new
 * fragment, and inject copies both back into the fragment's fields.
 */
package tv.elvatro.fragments.embed;

import android.os.Bundle;

import tv.elvatro.models.Station;

import garnorix.models.Vimedia;

public final class StationMediaFragmentBuilder {
    private final Bundle mArguments = new Bundle();

    public StationMediaFragmentBuilder(Station station, Vimedia media) {
        mArguments.putParcelable("station", station);
        mArguments.putParcelable("media", media);
    }

    public static final void inject(EmbedWebFragment fragment) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
        }
        // Field station
        if (!args.containsKey("station")) {
            throw new IllegalStateException("required argument station is not set");
        }
        // The "station" key fills the field baseStation; renaming either side breaks the pairing.
        fragment.baseStation = args.getParcelable("station");
        // Field media
        if (!args.containsKey("media")) {
            throw new IllegalStateException("required argument media is not set");
        }
        fragment.media = args.getParcelable("media");
    }

    public EmbedWebFragment build() {
        EmbedWebFragment mFragment = new EmbedWebFragment();
        mFragment.setArguments(mArguments);
        return mFragment;
    }
}
