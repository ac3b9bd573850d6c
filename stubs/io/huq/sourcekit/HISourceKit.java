// Stand-in for the Huq SourceKit SDK (not served; a data-collection service): it records nothing
// and keeps the API key it was last started with (null once stopped).
package io.huq.sourcekit;

import android.content.Context;

public class HISourceKit {

    private static final HISourceKit INSTANCE = new HISourceKit();

    public String recordingKey;

    public static HISourceKit getInstance() {
        return INSTANCE;
    }

    public void recordWithAPIKey(String apiKey, Context context) {
        recordingKey = apiKey;
    }

    public void stopRecording() {
        recordingKey = null;
    }
}
