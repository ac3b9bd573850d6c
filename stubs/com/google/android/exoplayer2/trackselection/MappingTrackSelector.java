// Stand-in for ExoPlayer 2.12 (com.google.android.exoplayer2, not served): chooses tracks per renderer, from the track groups mapped to each.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroupArray;

public abstract class MappingTrackSelector extends TrackSelector {
    private MappedTrackInfo currentMappedTrackInfo;

    public final MappedTrackInfo getCurrentMappedTrackInfo() {
        return currentMappedTrackInfo;
    }

    @Override
    public final TrackSelectionArray selectTracks(TrackGroupArray[] rendererTrackGroups) {
        currentMappedTrackInfo = new MappedTrackInfo(rendererTrackGroups);
        return selectTracks(currentMappedTrackInfo);
    }

    protected abstract TrackSelectionArray selectTracks(MappedTrackInfo mappedTrackInfo);

    public static final class MappedTrackInfo {
        private final TrackGroupArray[] rendererTrackGroups;

        /**
         * This holds only the groups per renderer, while the library's MappedTrackInfo also
         * records renderer types and format support levels.
         */
        public MappedTrackInfo(TrackGroupArray... rendererTrackGroups) {
            this.rendererTrackGroups = rendererTrackGroups;
        }

        public int getRendererCount() {
            return rendererTrackGroups.length;
        }

        public TrackGroupArray getTrackGroups(int rendererIndex) {
            return rendererTrackGroups[rendererIndex];
        }
    }
}
