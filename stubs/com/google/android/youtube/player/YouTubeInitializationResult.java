// Stand-in for the YouTube Android Player API (not served): the YouTube service is never available here.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
  SUCCESS, SERVICE_MISSING
}
