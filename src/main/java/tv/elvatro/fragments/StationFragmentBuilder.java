/*
 * Passes one Station to a StationArgsFragment through its arguments Bundle: the constructor stores
 * it under "station", build attaches the bundle to a new fragment, and inject copies it back into
 * the fragment's station field.
 */
package tv.elvatro.fragments;

import android.os.Bundle;

import tv.elvatro.models.Station;

public final class StationFragmentBuilder {
    private final Bundle mArguments = new Bundle();

    public StationFragmentBuilder(Station station) {
        mArguments.putParcelable("station", station);
    }

    public static final void inject(StationArgsFragment fragment) {
        Bundle args = fragment.getArguments();
        // A fragment created without build, or without setArguments, has no bundle and fails here
        // before any key is read.
        if (args == null) {
            throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
        }
        // Field station
        if (!args.containsKey("station")) {
            throw new IllegalStateException("required argument station is not set");
        }
        fragment.station = args.getParcelable("station");
    }

    public StationArgsFragment build() {
        StationArgsFragment mFragment = new StationArgsFragment();
        mFragment.setArguments(mArguments);
        return mFragment;
    }
}
