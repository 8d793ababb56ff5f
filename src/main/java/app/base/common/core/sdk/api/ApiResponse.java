package app.base.common.core.sdk.api;

/**
 * The status code and body of one web API call. A fresh response stands for a failed call.
 */
public class ApiResponse {
    public int code = -1;
    public String body;
}
