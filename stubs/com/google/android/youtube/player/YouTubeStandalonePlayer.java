// Stand-in for the YouTube Android Player API (not served): the YouTube service is never available here.
// The intents it builds name the YouTube app's standalone player, which is absent here.
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;

public final class YouTubeStandalonePlayer {
  public static Intent createVideoIntent(Activity activity, String developerKey, String videoId, int timeMillis, boolean autoplay, boolean lightboxMode) {
    return new Intent("com.google.android.youtube.api.StandalonePlayerActivity.START_VIDEO")
        .putExtra("video_id", videoId).putExtra("start_time_millis", timeMillis).putExtra("autoplay", autoplay).putExtra("lightbox_mode", lightboxMode);
  }

  public static Intent createPlaylistIntent(Activity activity, String developerKey, String playlistId, int startIndex, int timeMillis, boolean autoplay, boolean lightboxMode) {
    return new Intent("com.google.android.youtube.api.StandalonePlayerActivity.START_PLAYLIST")
        .putExtra("playlist_id", playlistId).putExtra("start_index", startIndex).putExtra("start_time_millis", timeMillis).putExtra("autoplay", autoplay).putExtra("lightbox_mode", lightboxMode);
  }
}
