package app.webshare.http.params;

import android.text.TextUtils;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpEntityEnclosingRequest;
import cz.msebera.android.httpclient.HttpRequest;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.fileupload.ParameterParser;

/**
 * Form fields of a POST body (application/x-www-form-urlencoded), read once in the constructor.
 */
public class FormParams {

    private Map<String, String> params;

    public FormParams(HttpRequest request) {
        this.params = parseBody(request);
    }

    private Map<String, String> parseBody(HttpRequest request) {
        String body = null;
        try {
            if (request instanceof HttpEntityEnclosingRequest) {
                HttpEntity entity = ((HttpEntityEnclosingRequest) request).getEntity();
                if (entity != null) {
                    body = EntityUtils.toString(entity, "UTF-8");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(body)) {
            return new HashMap<>();
        }
        return new ParameterParser().parse(body, '&');
    }

    public String getParameter(String name) {
        return getParameter(name, true);
    }

    /**
     * As RequestParams: missing and empty values come back as "", decoding is URL-decoding as UTF-8.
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
