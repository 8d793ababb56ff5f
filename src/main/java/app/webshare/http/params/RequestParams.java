package app.webshare.http.params;

import android.text.TextUtils;

import cz.msebera.android.httpclient.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

import org.apache.commons.fileupload.ParameterParser;

/**
 * Query parameters of one request, parsed once in the constructor with '&' as separator.
 */
public class RequestParams {

    private Map<String, String> params;
    private HttpRequest request;

    public RequestParams(HttpRequest request) {
        this.request = request;
        this.params = parseQuery();
    }

    private String getQueryString() {
        String uri = this.request.getRequestLine().getUri();
        int queryIndex = uri.indexOf('?');
        // A trailing '?' with nothing after it counts as no query: "/a?" gives null, while
        // "/a?x=1" gives "x=1".
        if (queryIndex != -1 && queryIndex + 1 < uri.length()) {
            return uri.substring(queryIndex + 1);
        }
        return null;
    }

    private Map<String, String> parseQuery() {
        return new ParameterParser().parse(getQueryString(), '&');
    }

    public String getParameter(String name) {
        return getParameter(name, true);
    }

    /**
     * Missing and empty values both come back as "", never null. Decoding is URL-decoding as
     * UTF-8, so "a%20b" and "a+b" both become "a b".
     */
    public String getParameter(String name, boolean decode) {
        String value = params.get(name);
        if (decode && !TextUtils.isEmpty(value)) {
            try {
                value = URLDecoder.decode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return TextUtils.isEmpty(value) ? "" : value;
    }

}
