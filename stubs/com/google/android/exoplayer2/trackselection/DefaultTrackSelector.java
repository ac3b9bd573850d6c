// Stand-in for ExoPlayer 2.12 (com.google.android.exoplayer2, not served): chooses tracks by its parameters and overrides.
package com.google.android.exoplayer2.trackselection;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroupArray;

import java.util.ArrayList;
import java.util.List;

public class DefaultTrackSelector extends MappingTrackSelector {
    private Parameters parameters = new Parameters(new SparseArray<>());

    public DefaultTrackSelector(Context context) {
    }

    /**
     * The context and selection factory are ignored, while the library builds adaptive selections
     * from the factory.
     */
    public DefaultTrackSelector(Context context, TrackSelection.Factory trackSelectionFactory) {
    }

    public Parameters getParameters() {
        return parameters;
    }

    public void setParameters(ParametersBuilder builder) {
        parameters = builder.build();
    }

    /** For each renderer with tracks: the track its override names, else the first one. */
    @Override
    protected TrackSelectionArray selectTracks(MappedTrackInfo mappedTrackInfo) {
        List<TrackSelection> selections = new ArrayList<>();
        for (int renderer = 0; renderer < mappedTrackInfo.getRendererCount(); renderer++) {
            TrackGroupArray groups = mappedTrackInfo.getTrackGroups(renderer);
            if (groups.length == 0) continue;
            SelectionOverride override = parameters.getSelectionOverride(renderer);
            Format format = override != null
                    ? groups.get(override.groupIndex).getFormat(override.tracks[0]) : groups.get(0).getFormat(0);
            selections.add(() -> format);
        }
        return new TrackSelectionArray(selections.toArray(new TrackSelection[0]));
    }

    public static final class Parameters {
        final SparseArray<SelectionOverride> overrides;

        Parameters(SparseArray<SelectionOverride> overrides) {
            this.overrides = overrides;
        }

        public SelectionOverride getSelectionOverride(int rendererIndex) {
            return overrides.get(rendererIndex);
        }

        public ParametersBuilder buildUpon() {
            return new ParametersBuilder(overrides.clone());
        }
    }

    public static final class ParametersBuilder {
        private final SparseArray<SelectionOverride> overrides;

        ParametersBuilder(SparseArray<SelectionOverride> overrides) {
            this.overrides = overrides;
        }

        public ParametersBuilder clearSelectionOverrides(int rendererIndex) {
            overrides.remove(rendererIndex);
            return this;
        }

        /**
         * The groups argument is ignored, so the override applies to whatever groups the renderer
         * gets, while the library keys overrides by renderer and groups.
         */
        public ParametersBuilder setSelectionOverride(int rendererIndex, TrackGroupArray groups, SelectionOverride override) {
            overrides.put(rendererIndex, override);
            return this;
        }

        public Parameters build() {
            return new Parameters(overrides);
        }
    }

    public static final class SelectionOverride {
        public final int groupIndex;
        public final int[] tracks;

        public SelectionOverride(int groupIndex, int... tracks) {
            this.groupIndex = groupIndex;
            this.tracks = tracks;
        }
    }
}
