/*
 * Gson model for torrent status, progress, byte counts, speeds and peer count, mapped from
 * snake-case JSON keys. Three getters expose the status, download speed and total progress. A
 * numeric key missing from the JSON leaves its field at zero.
 */
package tv.elvatro.ixritra2;

import com.google.gson.annotations.SerializedName;

/**
 * Model class for Torrent Statistic Data.
 */
public final class TorrentStats {
    @SerializedName("status")
    private String status;

    @SerializedName("total_progress")
    private int totalProgress;

    @SerializedName("downloaded")
    private long downloaded;

    @SerializedName("uploaded")
    private long uploaded;

    @SerializedName("speed_down")
    private int speedDown;

    @SerializedName("speed_up")
    private int speedUp;

    @SerializedName("peers")
    private int peers;

    public final String getStatus() {
        return status;
    }

    public final int getSpeedDown() {
        return speedDown;
    }

    public final int getTotalProgress() {
        return totalProgress;
    }
}
