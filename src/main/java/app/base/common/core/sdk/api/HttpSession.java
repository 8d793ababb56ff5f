package app.base.common.core.sdk.api;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Plain HTTP calls to the app's web API. Bodies are sent as JSON.
 */
public class HttpSession {

    private static final int TIMEOUT_MS = 15000;

    public static ApiResponse get(String url, Map<String, String> headers) throws IOException {
        return request("GET", url, headers, null);
    }

    public static ApiResponse post(String url, Map<String, String> headers, JSONObject body) throws IOException {
        return request("POST", url, headers, body);
    }

    public static ApiResponse put(String url, Map<String, String> headers, JSONObject body) throws IOException {
        return request("PUT", url, headers, body);
    }

    private static ApiResponse request(String method, String url, Map<String, String> headers, JSONObject body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod(method);
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = conn.getOutputStream();
                out.write(body.toString().getBytes("UTF-8"));
                out.close();
            }
            ApiResponse response = new ApiResponse();
            response.code = conn.getResponseCode();
            InputStream in = response.code < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in != null) {
                response.body = readText(in);
            }
            return response;
        } finally {
            conn.disconnect();
        }
    }

    private static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
