/*
 * Gson maps the JSON keys "success" and "result" onto these fields by reflection, and the getters
 * expose them read-only.
 */
package tv.elvatro.consent2;

import com.google.gson.annotations.SerializedName;

public final class ApiResponse<T> {
    @SerializedName("success")
    private boolean success;

    @SerializedName("result")
    private T result;

    public ApiResponse() {
        super();
    }

    public final T getResult() {
        return this.result;
    }

    public final boolean isSuccess() {
        return this.success;
    }
}
