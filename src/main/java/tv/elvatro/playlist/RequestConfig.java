/*
 * Mutable request settings holding headers, a url, a fallback URL and a name, plus a completeness
 * check.
 */
package tv.elvatro.playlist;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RequestConfig {

    /**
     * LinkedHashMap keeps the headers in insertion order.
     */
    public final Map<String, String> headers = new LinkedHashMap<>();

    public String url;

    public String fallbackUrl;

    public String name;

    /**
     * True when both fallbackUrl and name are non-empty.
     */
    public final boolean isComplete() {
        // url and headers play no part in the check; for example, name "x" with fallbackUrl ""
        // gives false.
        return fallbackUrl != null && fallbackUrl.length() != 0
                && name != null && name.length() != 0;
    }
}
