/*
 * Carries the beacon settings that arrive nested under the parent payload's "beacon" key. Gson
 * maps each @SerializedName key onto a field, and when a key is absent the field keeps its
 * initializer value, because the no-argument constructor runs first. The class has getters only,
 * so after loading its values change only through deserialization or through code with protected
 * access.
 */
package io.vallelin.locs.common.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BcnConfig implements Serializable {

    /**
     * Deprecated fields are still read from JSON, returned by their getters and printed by
     * toString, so removing one changes what callers and logs see.
     */
    @SerializedName("minVersionCode") @Deprecated
    protected int minVersionCode = 6501;

    @SerializedName("maxRunTimeSecondsDetect") @Deprecated
    protected long maxRunTimeSecondsDetect = 30L;

    @SerializedName("hoursSend")
    protected int hoursSend = 24;

    /**
     * minutesScan and knownFetchIntervalMinutes both default to 4 * 60 = 240 minutes (four hours),
     * while hoursSend counts hours, so a payload value must use the unit in each key's name.
     */
    @SerializedName("minutesScan")
    protected int minutesScan = 4 * 60;

    @SerializedName("maxLocationRequestsPerHour") @Deprecated
    protected int maxLocationRequestsPerHour = 2;

    @SerializedName("maxRunTimeSecondsCapture") @Deprecated
    protected int maxRunTimeSecondsCapture = 30;

    @SerializedName("knownFetchIntervalMinutes")
    protected int knownFetchIntervalMinutes = 4 * 60;

    /**
     * Both flags read as false unless the payload sets them to true.
     */
    @SerializedName("beaconsEnabled")
    protected boolean beaconsEnabled = false;

    @SerializedName("forceBcnCollection")
    protected boolean forceBcnCollection = false;

    @SerializedName("maxBcnKnownAgeInDays")
    protected int maxBcnKnownAgeInDays = 90;

    /**
     * The limits default to 50 and 10; a payload can replace either one independently.
     */
    @SerializedName("batchQueryLimit")
    protected int batchQueryLimit = 50;

    @SerializedName("capturesQueryLimit")
    protected int capturesQueryLimit = 10;

    public BcnConfig() {}

    public int getBatchQueryLimit() {
        return batchQueryLimit;
    }

    public int getCapturesQueryLimit() {
        return capturesQueryLimit;
    }

    public int getHoursSend() {
        return hoursSend;
    }

    public int getKnownFetchIntervalMinutes() {
        return knownFetchIntervalMinutes;
    }

    public int getMaxBcnKnownAgeInDays() {
        return maxBcnKnownAgeInDays;
    }

    public int getMaxLocationRequestsPerHour() {
        return maxLocationRequestsPerHour;
    }

    public int getMaxRunTimeSecondsCapture() {
        return maxRunTimeSecondsCapture;
    }

    public long getMaxRunTimeSecondsDetect() {
        return maxRunTimeSecondsDetect;
    }

    public int getMinVersionCode() {
        return minVersionCode;
    }

    public int getMinutesScan() {
        return minutesScan;
    }

    public boolean isBeaconsEnabled() {
        return beaconsEnabled;
    }

    public boolean isForceBcnCollection() {
        return forceBcnCollection;
    }

    /**
     * Lists all twelve fields, deprecated ones included, so log output shows values that no longer
     * drive behaviour.
     */
    @Override
    public String toString() {
        return "BcnConfig{" +
                "minVersionCode=" + minVersionCode +
                ", maxRunTimeSecondsDetect=" + maxRunTimeSecondsDetect +
                ", hoursSend=" + hoursSend +
                ", minutesScan=" + minutesScan +
                ", maxLocationRequestsPerHour=" + maxLocationRequestsPerHour +
                ", maxRunTimeSecondsCapture=" + maxRunTimeSecondsCapture +
                ", knownFetchIntervalMinutes=" + knownFetchIntervalMinutes +
                ", beaconsEnabled=" + beaconsEnabled +
                ", forceBcnCollection=" + forceBcnCollection +
                ", maxBcnKnownAgeInDays=" + maxBcnKnownAgeInDays +
                ", batchQueryLimit=" + batchQueryLimit +
                ", capturesQueryLimit=" + capturesQueryLimit +
                '}';
    }
}
