/*
 * Holds the main runtime settings as a Gson-mapped bean. Each field carries a @SerializedName key,
 * and its initializer is the value kept when a JSON payload omits that key, because Gson builds
 * the object through the no-argument constructor first. Nested objects for logging, in-memory
 * settings and beacons (a BcnConfig) travel inside the same payload and are reached through
 * getters that return the stored instance, not a copy. Every field is readable, but only some have
 * setters, so code that adjusts settings after loading can change just those, and the rest come
 * only from the payload or from protected access.
 */
package io.vallelin.locs.common.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

public class DroidConfig implements Serializable {

    /**
     * Starts as a fresh LogConfig, so getLogConfig returns null only if the payload sets the key
     * to null or setLogConfig is given null.
     */
    @SerializedName("logConfig")
    protected LogConfig logConfig = new LogConfig();

    /**
     * This key is separate from BcnConfig's minVersionCode at the nested level, so setting one in
     * JSON leaves the other at its own default.
     */
    @SerializedName("minVersionCode")
    protected int minVersionCode = 24301;

    /**
     * Defaults to true with no setter; isNotLocal returns its negation, so both getters always
     * disagree.
     */
    @SerializedName("isLocal")
    protected boolean isLocal = true;

    /**
     * TimeUnit converts these values once, when the object is built: 5 minutes becomes 300000 ms.
     * A payload value is stored as given with no conversion, so JSON must supply milliseconds too.
     */
    @SerializedName("fastestIntervalOreoAndAbove")
    protected long fastestIntervalOreoAndAbove = TimeUnit.MINUTES.toMillis(5);

    /**
     * Still deserialized, but it is read only by the private getFastestInterval and by toString.
     */
    @Deprecated
    @SerializedName("fastestInterval")
    protected long fastestInterval = TimeUnit.MINUTES.toMillis(5);

    /**
     * 7 minutes gives 420000 ms, the same as intervalBelowOreo, whereas the Oreo-and-above pair is
     * 300000 against 360000, a 60000 ms gap.
     */
    @SerializedName("fastestIntervalBelowOreo")
    protected long fastestIntervalBelowOreo = TimeUnit.MINUTES.toMillis(7);

    @SerializedName("intervalOreoAndAbove")
    protected long intervalOreoAndAbove = TimeUnit.MINUTES.toMillis(6);

    /**
     * Holds the same 360000 ms default as intervalOreoAndAbove but is a separate key, so a payload
     * must set each one it wants changed.
     */
    @SerializedName("interval")
    protected long interval = TimeUnit.MINUTES.toMillis(6);

    @SerializedName("intervalBelowOreo")
    protected long intervalBelowOreo = TimeUnit.MINUTES.toMillis(7);

    @SerializedName("configRefreshHours")
    protected long configRefreshHours = 24;

    /**
     * Defaults to false and has no setter, so only the payload can turn it on.
     */
    @SerializedName("initializeOnPwrConn")
    protected boolean initializeOnPwrConn = false;

    /**
     * The general, gdpr and ipv4 timeout groups are bare numbers (10, 10 and 30) with no TimeUnit
     * conversion, unlike the interval fields, so their unit is whatever the consuming code
     * assumes. Setters exist for the general and ipv4 groups only.
     */
    @SerializedName("readTimeout")
    protected long readTimeout = 10;

    @SerializedName("connectTimeout")
    protected long connectTimeout = 10;

    @SerializedName("writeTimeout")
    protected long writeTimeout = 10;

    @SerializedName("gdprReadTimeout")
    protected long gdprReadTimeout = 10;

    @SerializedName("gdprConnectTimeout")
    protected long gdprConnectTimeout = 10;

    @SerializedName("gdprWriteTimeout")
    protected long gdprWriteTimeout = 10;

    @SerializedName("shouldEnablePowerTrigger")
    @Deprecated
    protected boolean shouldEnablePowerTrigger = false;

    /**
     * A plain count of days (7); nothing here converts it.
     */
    @SerializedName("daysRefreshEUCountries")
    protected long daysRefreshEUCountries = 7;

    /**
     * A bare host with no scheme, unlike ipv4Url, which carries its scheme. setBaseUrlDomain can
     * replace it after loading.
     */
    @SerializedName("baseUrlDomain")
    protected String baseUrlDomain = "config-api.example";

    /**
     * One hour gives 3600000 ms, which fits in an int, so narrowing it with intValue and widening
     * it back to long leaves 3600000. A payload value is read straight into the long.
     */
    @SerializedName("maxWaitTime")
    protected long maxWaitTime = Long.valueOf(TimeUnit.HOURS.toMillis(1)).intValue();

    @SerializedName("priority")
    protected int priority = 102;

    /**
     * Defaults to "prod" and can be changed with setStage; no check limits it to particular
     * values.
     */
    @SerializedName("stage")
    protected String stage = "prod";

    /**
     * Defaults to true; its getter uses the bare field name with no "is" prefix.
     */
    @SerializedName("disableNetworkCallsWhileRoaming")
    protected boolean disableNetworkCallsWhileRoaming = true;

    @SerializedName("techSignalClearIntervalHours")
    protected int techSignalClearIntervalHours = 24;

    /**
     * A 20-second default, separate from sendDataMaxRuntimeSeconds (120 s); each is read through
     * its own getter.
     */
    @SerializedName("maxWrSendTimeSeconds")
    protected int maxWrSendTimeSeconds = 20;

    /**
     * Query limits default to 100 locations and 10 tech rows. The deprecated techLoadLimit (1000)
     * is still exposed by getTechLoadLimit.
     */
    @SerializedName("locQueryLimit")
    protected int locQueryLimit = 100;

    @SerializedName("techQueryLimit")
    protected int techQueryLimit = 10;

    @Deprecated
    @SerializedName("techLoadLimit")
    protected int techLoadLimit = 1000;

    /**
     * Defaults to false and can be set after loading with setShouldAddTechSignals;
     * shouldAddSupplData, by contrast, has no setter.
     */
    @SerializedName("shouldAddTechSignals")
    protected boolean shouldAddTechSignals = false;

    @SerializedName("locationRequestIntervalHours")
    protected long locationRequestIntervalHours = 24;

    @SerializedName("shouldAddSupplData")
    protected boolean shouldAddSupplData = false;

    /**
     * A float so a payload can give fractional values such as 7.5; the default is 15.
     */
    @SerializedName("smallestDisplacement")
    protected float smallestDisplacement = 15f;

    /**
     * Defaults to false; setShouldAddScanRecord is the only way to change it apart from the
     * payload.
     */
    @SerializedName("shouldAddScanRecord")
    protected boolean shouldAddScanRecord = false;

    /**
     * An int count of minutes (10), while minutesBetweenSDKInit below is a double (120), so only
     * the latter accepts fractional minutes such as 0.5.
     */
    @SerializedName("minutesBetweenInit")
    protected int minutesBetweenInit = 10;

    @SerializedName("minutesBetweenSDKInit")
    protected double minutesBetweenSDKInit = 120;

    /**
     * Defaults to false and can be switched at runtime with setLogcatEnabled.
     */
    @SerializedName("logcatEnabled")
    protected boolean logcatEnabled = false;

    @SerializedName("retryEnabled")
    protected boolean retryEnabled = true;

    @SerializedName("initAllSDKsIntervalHours")
    protected int initAllSDKsIntervalHours = 24;

    /**
     * Defaults to 240 minutes (four hours), the same as wrSendMinutes; wrScanMinutes is shorter at
     * 90.
     */
    @SerializedName("sendDataIntervalMinutes")
    protected long sendDataIntervalMinutes = 240;

    /**
     * setSendDataMaxRuntimeSeconds can change it after loading; maxWrSendTimeSeconds has no
     * setter.
     */
    @SerializedName("sendDataMaxRuntimeSeconds")
    protected long sendDataMaxRuntimeSeconds = 120;

    @SerializedName("wrSendMinutes")
    protected long wrSendMinutes = 240;

    @SerializedName("wrScanMinutes")
    protected long wrScanMinutes = 90;

    /**
     * Counted in seconds, while the two wr fields above count minutes.
     */
    @SerializedName("wrScanDurationSeconds")
    protected long wrScanDurationSeconds = 12;

    /**
     * Already in milliseconds (1000), unlike its neighbours; techMaxLocUpdates (4) is an int
     * count, and both have setters.
     */
    @SerializedName("techLocUpdateIntervalMillis")
    protected long techLocUpdateIntervalMillis = 1000;

    @SerializedName("techMaxLocUpdates")
    protected int techMaxLocUpdates = 4;

    /**
     * A long with a default of 500, adjustable through setWrMaxToLoad.
     */
    @SerializedName("wrMaxToLoad")
    protected long wrMaxToLoad = 500;

    @SerializedName("wrOverWifiOnly")
    protected boolean wrOverWifiOnly = true;

    /**
     * 30 minutes by default; it has no setter.
     */
    @SerializedName("maxIpv4AgeMinutes")
    protected int maxIpv4AgeMinutes = 30;

    /**
     * A full URL including its scheme, unlike baseUrlDomain; it can only be replaced by the
     * payload, since no setter exists.
     */
    @SerializedName("ipv4Url")
    protected String ipv4Url = "https://checkip.amazonaws.com";

    @SerializedName("ipv4ReadTimeout")
    protected long ipv4ReadTimeout = 30;

    @SerializedName("ipv4ConnectTimeout")
    protected long ipv4ConnectTimeout = 30;

    @SerializedName("ipv4WriteTimeout")
    protected long ipv4WriteTimeout = 30;

    /**
     * Per-hour caps default to 4 for BLE, 2 for Wi-Fi and 3 for Bluetooth; none of them has a
     * setter.
     */
    @SerializedName("bleScanMaxPerHour")
    protected int bleScanMaxPerHour = 4;

    @SerializedName("wifiScanMaxPerHour")
    protected int wifiScanMaxPerHour = 2;

    @SerializedName("btScanMaxPerHour")
    protected int btScanMaxPerHour = 3;

    /**
     * Both collection flags default to false and have no setters.
     */
    @SerializedName("shouldCollectSignals")
    protected boolean shouldCollectSignals = false;

    @SerializedName("shouldCollectTowers")
    protected boolean shouldCollectTowers = false;

    /**
     * A comma-separated list from 15 to 33 inclusive, 19 entries. A payload replaces the whole
     * string rather than adding to it, so omitting a level from the JSON value drops it.
     */
    @SerializedName("enabledApiLevels")
    protected String enabledApiLevels = "15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33";

    /**
     * Nested under the JSON key "beacon" but returned by getBcnConfig; the default instance
     * carries BcnConfig's own field defaults.
     */
    @SerializedName("beacon")
    protected BcnConfig beacon = new BcnConfig();

    /**
     * sendXLogsHours is an int (24) and xlogQueryLimit a long (10); both have setters.
     */
    @SerializedName("sendXLogsHours")
    protected int sendXLogsHours = 24;

    @SerializedName("xlogQueryLimit")
    protected long xlogQueryLimit = 10;

    /**
     * Defaults to false and can be changed through setShouldRunOneTimeWorkRequests.
     */
    @SerializedName("shouldRunOneTimeWorkRequests")
    protected boolean shouldRunOneTimeWorkRequests = false;

    /**
     * Defaults to -1, the only negative default in this class; setEmptyWorkerMinutes can replace
     * it.
     */
    @SerializedName("emptyWorkerMinutes")
    protected long emptyWorkerMinutes = -1;

    /**
     * The only public field here, so code can reassign it directly as well as through
     * setInMemConfig.
     */
    @SerializedName("inMemConfig")
    public InMemConfig inMemConfig = new InMemConfig();

    @SerializedName("trackApiCalls")
    protected boolean trackApiCalls = false;

    @SerializedName("includeState")
    protected boolean includeState = false;

    /**
     * Defaults to true, unlike the neighbouring flags, and setLegacyFallbackEnabled can turn it
     * off.
     */
    @SerializedName("legacyFallbackEnabled")
    protected boolean legacyFallbackEnabled = true;

    @SerializedName("includeBtClasses")
    protected boolean includeBtClasses = false;

    /**
     * Gson uses this constructor, so every initializer above runs before payload values are
     * applied.
     */
    public DroidConfig() {}

    /**
     * Private, so fastestInterval is readable from outside only in the toString text.
     */
    @Deprecated
    private long getFastestInterval() {
        return fastestInterval;
    }

    public boolean disableNetworkCallsWhileRoaming() {
        return disableNetworkCallsWhileRoaming;
    }

    public String getBaseUrlDomain() {
        return baseUrlDomain;
    }

    /**
     * Returns the stored BcnConfig itself, so callers share the instance this config holds.
     */
    public BcnConfig getBcnConfig() {
        return beacon;
    }

    public int getBleScanMaxPerHour() {
        return bleScanMaxPerHour;
    }

    public int getBtScanMaxPerHour() {
        return btScanMaxPerHour;
    }

    public long getConfigRefreshHours() {
        return configRefreshHours;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public long getDaysRefreshEUCountries() {
        return daysRefreshEUCountries;
    }

    /**
     * A negative result is the default state unless the payload or setEmptyWorkerMinutes changed
     * it.
     */
    public long getEmptyWorkerMinutes() {
        return emptyWorkerMinutes;
    }

    /**
     * Returns the raw comma-separated string; callers must split and parse it themselves.
     */
    public String getEnabledApiLevels() {
        return enabledApiLevels;
    }

    public long getFastestIntervalBelowOreo() {
        return fastestIntervalBelowOreo;
    }

    public long getFastestIntervalOreoAndAbove() {
        return fastestIntervalOreoAndAbove;
    }

    public long getGdprConnectTimeout() {
        return gdprConnectTimeout;
    }

    public long getGdprReadTimeout() {
        return gdprReadTimeout;
    }

    public long getGdprWriteTimeout() {
        return gdprWriteTimeout;
    }

    public InMemConfig getInMemConfig() {
        return inMemConfig;
    }

    public int getInitAllSDKsIntervalHours() {
        return initAllSDKsIntervalHours;
    }

    /**
     * Deprecated even though its field is not, so callers are steered to the Oreo-specific
     * getters.
     */
    @Deprecated
    public long getInterval() {
        return interval;
    }

    public long getIntervalBelowOreo() {
        return intervalBelowOreo;
    }

    public long getIntervalOreoAndAbove() {
        return intervalOreoAndAbove;
    }

    public long getIpv4ConnectTimeout() {
        return ipv4ConnectTimeout;
    }

    public long getIpv4ReadTimeout() {
        return ipv4ReadTimeout;
    }

    public String getIpv4Url() {
        return ipv4Url;
    }

    public long getIpv4WriteTimeout() {
        return ipv4WriteTimeout;
    }

    public int getLocQueryLimit() {
        return locQueryLimit;
    }

    public long getLocationRequestIntervalHours() {
        return locationRequestIntervalHours;
    }

    public LogConfig getLogConfig() {
        return logConfig;
    }

    public int getMaxIpv4AgeMinutes() {
        return maxIpv4AgeMinutes;
    }

    /**
     * Returns 3600000 by default, in the milliseconds used by the TimeUnit conversion at
     * construction.
     */
    public long getMaxWaitTime() {
        return maxWaitTime;
    }

    public int getMaxWrSendTimeSeconds() {
        return maxWrSendTimeSeconds;
    }

    public int getMinVersionCode() {
        return minVersionCode;
    }

    public int getMinutesBetweenInit() {
        return minutesBetweenInit;
    }

    public double getMinutesBetweenSDKInit() {
        return minutesBetweenSDKInit;
    }

    public int getPriority() {
        return priority;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public long getSendDataIntervalMinutes() {
        return sendDataIntervalMinutes;
    }

    public long getSendDataMaxRuntimeSeconds() {
        return sendDataMaxRuntimeSeconds;
    }

    public int getSendXLogsHours() {
        return sendXLogsHours;
    }

    public float getSmallestDisplacement() {
        return smallestDisplacement;
    }

    public String getStage() {
        return stage;
    }

    public int getTechLoadLimit() {
        return techLoadLimit;
    }

    public long getTechLocUpdateIntervalMillis() {
        return techLocUpdateIntervalMillis;
    }

    public int getTechMaxLocUpdates() {
        return techMaxLocUpdates;
    }

    public int getTechQueryLimit() {
        return techQueryLimit;
    }

    public int getTechSignalClearIntervalHours() {
        return techSignalClearIntervalHours;
    }

    public int getWifiScanMaxPerHour() {
        return wifiScanMaxPerHour;
    }

    public long getWrMaxToLoad() {
        return wrMaxToLoad;
    }

    public long getWrScanDurationSeconds() {
        return wrScanDurationSeconds;
    }

    public long getWrScanMinutes() {
        return wrScanMinutes;
    }

    public long getWrSendMinutes() {
        return wrSendMinutes;
    }

    public long getWriteTimeout() {
        return writeTimeout;
    }

    public long getXlogQueryLimit() {
        return xlogQueryLimit;
    }

    public boolean includeBtClasses() {
        return includeBtClasses;
    }

    public boolean isIncludeState() {
        return includeState;
    }

    public boolean isInitializeOnPwrConn() {
        return initializeOnPwrConn;
    }

    public boolean isLegacyFallbackEnabled() {
        return legacyFallbackEnabled;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public boolean isLogcatEnabled() {
        return logcatEnabled;
    }

    /**
     * Derived from isLocal rather than stored, so the two getters cannot get out of step.
     */
    public boolean isNotLocal() {
        return !isLocal;
    }

    public boolean isRetryEnabled() {
        return retryEnabled;
    }

    public boolean isShouldEnablePowerTrigger() {
        return shouldEnablePowerTrigger;
    }

    public boolean isShouldRunOneTimeWorkRequests() {
        return shouldRunOneTimeWorkRequests;
    }

    public boolean isTrackingApiCalls() {
        return trackApiCalls;
    }

    /**
     * Setters store the argument directly with no validation, so null strings or negative values
     * are kept as given.
     */
    public void setBaseUrlDomain(String baseUrlDomain) {
        this.baseUrlDomain = baseUrlDomain;
    }

    public void setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setEmptyWorkerMinutes(long emptyWorkerMinutes) {
        this.emptyWorkerMinutes = emptyWorkerMinutes;
    }

    public void setFastestIntervalOreoAndAbove(long fastestIntervalOreoAndAbove) {
        this.fastestIntervalOreoAndAbove = fastestIntervalOreoAndAbove;
    }

    /**
     * Replaces the public field outright; a caller holding the earlier instance keeps the old
     * object.
     */
    public void setInMemConfig(InMemConfig inMemConfig) {
        this.inMemConfig = inMemConfig;
    }

    public void setIncludeBtClasses(boolean includeBtClasses) {
        this.includeBtClasses = includeBtClasses;
    }

    public void setIncludeState(boolean includeState) {
        this.includeState = includeState;
    }

    public void setIntervalOreoAndAbove(long intervalOreoAndAbove) {
        this.intervalOreoAndAbove = intervalOreoAndAbove;
    }

    public void setIpv4ConnectTimeout(long ipv4ConnectTimeout) {
        this.ipv4ConnectTimeout = ipv4ConnectTimeout;
    }

    public void setIpv4ReadTimeout(long ipv4ReadTimeout) {
        this.ipv4ReadTimeout = ipv4ReadTimeout;
    }

    public void setIpv4WriteTimeout(long ipv4WriteTimeout) {
        this.ipv4WriteTimeout = ipv4WriteTimeout;
    }

    public void setLegacyFallbackEnabled(boolean legacyFallbackEnabled) {
        this.legacyFallbackEnabled = legacyFallbackEnabled;
    }

    /**
     * Accepts null; toString then prints "logConfig=null", and getLogConfig returns null.
     */
    public void setLogConfig(LogConfig logConfig) {
        this.logConfig = logConfig;
    }

    public void setLogcatEnabled(boolean logcatEnabled) {
        this.logcatEnabled = logcatEnabled;
    }

    public void setMinVersionCode(int minVersionCode) {
        this.minVersionCode = minVersionCode;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setReadTimeout(long readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setSendDataMaxRuntimeSeconds(long sendDataMaxRuntimeSeconds) {
        this.sendDataMaxRuntimeSeconds = sendDataMaxRuntimeSeconds;
    }

    public void setSendXLogsHours(int sendXLogsHours) {
        this.sendXLogsHours = sendXLogsHours;
    }

    public void setShouldAddScanRecord(boolean shouldAddScanRecord) {
        this.shouldAddScanRecord = shouldAddScanRecord;
    }

    public void setShouldAddTechSignals(boolean shouldAddTechSignals) {
        this.shouldAddTechSignals = shouldAddTechSignals;
    }

    public void setShouldRunOneTimeWorkRequests(boolean shouldRunOneTimeWorkRequests) {
        this.shouldRunOneTimeWorkRequests = shouldRunOneTimeWorkRequests;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public void setTechLocUpdateIntervalMillis(long techLocUpdateIntervalMillis) {
        this.techLocUpdateIntervalMillis = techLocUpdateIntervalMillis;
    }

    public void setTechMaxLocUpdates(int techMaxLocUpdates) {
        this.techMaxLocUpdates = techMaxLocUpdates;
    }

    public void setTrackApiCalls(boolean trackApiCalls) {
        this.trackApiCalls = trackApiCalls;
    }

    public void setWrMaxToLoad(long wrMaxToLoad) {
        this.wrMaxToLoad = wrMaxToLoad;
    }

    public void setWriteTimeout(long writeTimeout) {
        this.writeTimeout = writeTimeout;
    }

    public void setXlogQueryLimit(long xlogQueryLimit) {
        this.xlogQueryLimit = xlogQueryLimit;
    }

    public boolean shouldAddScanRecord() {
        return shouldAddScanRecord;
    }

    public boolean shouldAddSupplData() {
        return shouldAddSupplData;
    }

    public boolean shouldAddTechSignals() {
        return shouldAddTechSignals;
    }

    public boolean shouldCollectSignals() {
        return shouldCollectSignals;
    }

    public boolean shouldCollectTowers() {
        return shouldCollectTowers;
    }

    @Override
    public String toString() {
        // Nested objects appear through their own toString, so beacon expands to its BcnConfig
        // text. String fields are wrapped in single quotes, and a null string prints as 'null'.
        return "DroidConfig{" +
                "logConfig=" + logConfig +
                ", minVersionCode=" + minVersionCode +
                ", isLocal=" + isLocal +
                ", fastestIntervalOreoAndAbove=" + fastestIntervalOreoAndAbove +
                ", fastestInterval=" + fastestInterval +
                ", fastestIntervalBelowOreo=" + fastestIntervalBelowOreo +
                ", interval=" + interval +
                ", intervalBelowOreo=" + intervalBelowOreo +
                ", configRefreshHours=" + configRefreshHours +
                ", initializeOnPwrConn=" + initializeOnPwrConn +
                ", readTimeout=" + readTimeout +
                ", connectTimeout=" + connectTimeout +
                ", writeTimeout=" + writeTimeout +
                ", gdprReadTimeout=" + gdprReadTimeout +
                ", gdprConnectTimeout=" + gdprConnectTimeout +
                ", gdprWriteTimeout=" + gdprWriteTimeout +
                ", shouldEnablePowerTrigger=" + shouldEnablePowerTrigger +
                ", daysRefreshEUCountries=" + daysRefreshEUCountries +
                ", baseUrlDomain='" + baseUrlDomain + '\'' +
                ", maxWaitTime=" + maxWaitTime +
                ", priority=" + priority +
                ", stage='" + stage + '\'' +
                ", disableNetworkCallsWhileRoaming=" + disableNetworkCallsWhileRoaming +
                ", techSignalClearIntervalHours=" + techSignalClearIntervalHours +
                ", maxWrSendTimeSeconds=" + maxWrSendTimeSeconds +
                ", locQueryLimit=" + locQueryLimit +
                ", techQueryLimit=" + techQueryLimit +
                ", techLoadLimit=" + techLoadLimit +
                ", shouldAddTechSignals=" + shouldAddTechSignals +
                ", locationRequestIntervalHours=" + locationRequestIntervalHours +
                ", shouldAddSupplData=" + shouldAddSupplData +
                ", smallestDisplacement=" + smallestDisplacement +
                ", shouldAddScanRecord=" + shouldAddScanRecord +
                ", minutesBetweenInit=" + minutesBetweenInit +
                ", minutesBetweenSDKInit=" + minutesBetweenSDKInit +
                ", logcatEnabled=" + logcatEnabled +
                ", retryEnabled=" + retryEnabled +
                ", initAllSDKsIntervalHours=" + initAllSDKsIntervalHours +
                ", sendDataIntervalMinutes=" + sendDataIntervalMinutes +
                ", sendDataMaxRuntimeSeconds=" + sendDataMaxRuntimeSeconds +
                ", wrSendMinutes=" + wrSendMinutes +
                ", wrScanMinutes=" + wrScanMinutes +
                ", wrScanDurationSeconds=" + wrScanDurationSeconds +
                ", techLocUpdateIntervalMillis=" + techLocUpdateIntervalMillis +
                ", techMaxLocUpdates=" + techMaxLocUpdates +
                ", wrMaxToLoad=" + wrMaxToLoad +
                ", wrOverWifiOnly=" + wrOverWifiOnly +
                ", maxIpv4AgeMinutes=" + maxIpv4AgeMinutes +
                ", ipv4Url='" + ipv4Url + '\'' +
                ", ipv4ReadTimeout=" + ipv4ReadTimeout +
                ", ipv4ConnectTimeout=" + ipv4ConnectTimeout +
                ", ipv4WriteTimeout=" + ipv4WriteTimeout +
                ", bleScanMaxPerHour=" + bleScanMaxPerHour +
                ", wifiScanMaxPerHour=" + wifiScanMaxPerHour +
                ", btScanMaxPerHour=" + btScanMaxPerHour +
                ", shouldCollectSignals=" + shouldCollectSignals +
                ", shouldCollectTowers=" + shouldCollectTowers +
                ", enabledApiLevels='" + enabledApiLevels + '\'' +
                ", beacon=" + beacon +
                ", sendXLogsHours=" + sendXLogsHours +
                ", xlogQueryLimit=" + xlogQueryLimit +
                ", shouldRunOneTimeWorkRequests=" + shouldRunOneTimeWorkRequests +
                ", emptyWorkerMinutes=" + emptyWorkerMinutes +
                ", inMemConfig=" + inMemConfig +
                ", trackApiCalls=" + trackApiCalls +
                ", includeState=" + includeState +
                ", legacyFallbackEnabled=" + legacyFallbackEnabled +
                ", includeBtClasses=" + includeBtClasses +
                '}';
    }

    /**
     * Defaults to true with no setter; like disableNetworkCallsWhileRoaming, its getter drops the
     * "is" prefix.
     */
    public boolean wrOverWifiOnly() {
        return wrOverWifiOnly;
    }
}
