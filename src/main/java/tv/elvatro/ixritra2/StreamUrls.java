/*
 * Gson model for four URL strings named in snake case in the JSON. Only the playback and stat URLs
 * have getters, and any field absent from the JSON stays null.
 */
package tv.elvatro.ixritra2;

import com.google.gson.annotations.SerializedName;

public final class StreamUrls {
    @SerializedName("playback_url")
    private String playbackUrl;

    @SerializedName("stat_url")
    private String statUrl;

    @SerializedName("command_url")
    private String commandUrl;

    @SerializedName("event_url")
    private String eventUrl;

    public final String getPlaybackUrl() {
        return playbackUrl;
    }

    public final String getStatUrl() {
        return statUrl;
    }
}
