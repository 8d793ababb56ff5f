// Stand-in for the app's web API server, which can't be had here: it answers each GET with the
// JSON that webapi/answers.json holds for its path, keeps every request it receives, and keeps the
// feedback POSTed to /kynj/dmfeedback, which a GET there lists and a DELETE removes.
package webapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WebApiServer {

    /** One request as the server received it. */
    public static class Request {
        public final String method;
        public final String path;
        public final String query;
        public final String body;

        Request(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final JSONObject answers;
    private final List<Request> received = Collections.synchronizedList(new ArrayList<Request>());
    private final JSONArray feedback = new JSONArray();

    private WebApiServer(HttpServer server, JSONObject answers) {
        this.server = server;
        this.answers = answers;
    }

    /** Starts on a free loopback port and points the app's ApiConfig setting at it. */
    public static WebApiServer start() throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        WebApiServer api = new WebApiServer(http, new JSONObject(read(WebApiServer.class.getResourceAsStream("answers.json"))));
        http.createContext("/", api::handle);
        http.start();
        System.setProperty("filez.api", api.url());
        return api;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public List<Request> received() {
        return new ArrayList<>(received);
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("filez.api");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Request request = new Request(method, path, exchange.getRequestURI().getQuery(), read(exchange.getRequestBody()));
        received.add(request);
        JSONObject answer = answers.optJSONObject(path);
        int code;
        String body;
        if ("/kynj/dmfeedback".equals(path)) {
            code = 200;
            body = feedback(method, request.body);
        } else if (answer != null) {
            code = 200;
            body = answer.toString();
        } else if ("GET".equals(method)) {
            code = 404;
            body = "{}";
        } else {
            code = 200;
            body = "{\"result\":0}";
        }
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    // POST adds the feedback in the body, DELETE removes the ones with the same time and text;
    // each answers the list that is kept, as {"data": [...]}.
    private synchronized String feedback(String method, String body) throws IOException {
        try {
            JSONArray sent = "GET".equals(method) ? new JSONArray() : new JSONArray(body);
            for (int i = 0; i < sent.length(); i++) {
                JSONObject one = sent.getJSONObject(i);
                if ("POST".equals(method)) {
                    feedback.put(one);
                    continue;
                }
                for (int k = feedback.length() - 1; k >= 0; k--) {
                    JSONObject kept = feedback.getJSONObject(k);
                    if (kept.optLong("mTime") == one.optLong("mTime") && kept.optString("mContent").equals(one.optString("mContent"))) {
                        feedback.remove(k);
                    }
                }
            }
            return new JSONObject().put("data", feedback).toString();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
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
