package server;

import android.app.Application;
import android.os.Looper;

import android.content.Intent;

import app.AppContext;
import app.common.ListenerBroadcaster;
import app.core.webshare.AppContextHolder;
import app.device.lock.SessionManager;
import app.events.listeners.IntEventSource;
import app.websocket.WebSocketServerManager;

import com.brivanix.kuaiya.web.application.AppController;
import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;
import com.brivanix.kuaiya.ws.component.webshareSdk.service.http.WebShareServer;
import com.brivanix.kuaiya.ws.component.webshareSdk.service.http.WebShareService;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;

import webapi.WebApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the web share server the way WebShareService starts it and talks to it over loopback.
 */
public class ServerHarness extends ExternalResource {

    /** A browser's WebSocket: keeps what the phone sends it. */
    public static class Browser extends WebSocketClient {
        public final LinkedBlockingQueue<String> received = new LinkedBlockingQueue<>();

        public Browser(URI uri) {
            super(uri);
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
        }

        @Override
        public void onMessage(String message) {
            received.add(message);
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception ex) {
            ex.printStackTrace();
        }
    }

    public ServiceController<WebShareService> service;
    public int port;

    public static class Answer {
        public int status;
        public String body;
        public byte[] bytes;
        Map<String, java.util.List<String>> headers;

        public String header(String name) {
            java.util.List<String> values = headers.get(name);
            return values == null ? null : values.get(0);
        }
    }

    /** The web API stand-in as a test class's @ClassRule: up before Robolectric creates the Application (its start calls it). */
    public static class Api extends ExternalResource {
        public WebApiServer server;

        @Override
        protected void before() throws Exception {
            server = WebApiServer.start();
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    /** As a test's @Rule: the server runs during each test. */
    @Override
    protected void before() throws Exception {
        start();
    }

    @Override
    protected void after() {
        stop();
    }

    // Each test's Application registers AppController's listeners on the app's event sources, which
    // outlive it: only the last Application's stay, so a message or a dialog comes once.
    @SuppressWarnings("unchecked")
    private static void dropEarlierApplicationsListeners() {
        Object manager = ReflectionHelpers.getField(AppController.getInstance(), "manager");
        if (manager == null) {
            return;
        }
        List<ListenerBroadcaster<Object>> sources = ReflectionHelpers.getField(manager, "sources");
        List<Object> own = ReflectionHelpers.getField(manager, "listeners");
        for (int i = 0; i < sources.size(); i++) {
            List<Object> registered = ReflectionHelpers.getField(sources.get(i), "listeners");
            for (Object listener : new ArrayList<>(registered)) {
                if (listener.getClass() == own.get(i).getClass() && !own.contains(listener)) {
                    sources.get(i).removeListener(listener);
                }
            }
        }
    }

    /** What the app's start does for the helpers that the code uses, under a plain Application. */
    public static void initHelpers(Application app) {
        ActivityTracker.setApplication(app);
        AppContext.getInstance().init(app, false);
        AppContextHolder.getInstance().init(app);
    }

    /** Whether the Application's start (AppInitializer) asked for WebShareService. */
    public boolean startedByApp;

    // Runs the WebShareService that the Application's start asked for (under a plain Application,
    // what that start does first, then the service)
    public void start() throws Exception {
        System.setProperty("http.keepAlive", "false");
        dropEarlierApplicationsListeners();
        Application app = RuntimeEnvironment.getApplication();
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null
                && !WebShareService.class.getName().equals(started.getComponent().getClassName())) {
        }
        startedByApp = started != null;
        if (!startedByApp) {
            initHelpers(app);
            started = new Intent(app, WebShareService.class);
        }
        // Other test runs on this machine may take the same ports at the same time: as the
        // service's retry does, start again until both servers are up
        for (int attempt = 0; attempt < 5; attempt++) {
            if (service != null) {
                stop();
            }
            // The two servers count down from 9999 and 9998: wait until another run's are gone
            for (int i = 0; i < 100 && (listening(9999) || listening(9998)); i++) {
                Thread.sleep(100);
            }
            final boolean[] listening = new boolean[1];
            IntEventSource.IntListener signal = new IntEventSource.IntListener() {
                @Override
                public void onValue(int value) {
                    listening[0] |= value == 2;
                }
            };
            IntEventSource.getInstance().addListener(signal);
            service = Robolectric.buildService(WebShareService.class, started).create().startCommand(0, 1);
            for (int i = 0; i < 60 && !(listening[0] && webSocketStarted()); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            IntEventSource.getInstance().removeListener(signal);
            if (listening[0] && webSocketStarted()) {
                port = WebShareServer.getPort();
                return;
            }
        }
        throw new IllegalStateException("server did not start");
    }

    private static boolean webSocketStarted() {
        Object ws = ReflectionHelpers.getField(WebSocketServerManager.getInstance(), "server");
        return ws != null && (Boolean) ReflectionHelpers.callInstanceMethod(ws, "isStarted");
    }

    public void stop() {
        SessionManager.getInstance().reset();
        service.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // The WebSocket server stops on its own thread; the next start waits for it
        try {
            for (int i = 0; i < 250 && ReflectionHelpers.getField(WebSocketServerManager.getInstance(), "server") != null; i++) {
                Thread.sleep(20);
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A browser's WebSocket on the route of the phone's WebSocket server, connected. */
    public Browser connect(String route) throws Exception {
        int port = new JSONObject(get("/v1/mobiles/websocketserver").body).getInt("port");
        Browser browser = new Browser(new URI("ws://127.0.0.1:" + port + route));
        assertTrue(browser.connectBlocking());
        return browser;
    }

    public static boolean listening(int port) {
        try (Socket socket = new Socket("127.0.0.1", port)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public Answer get(String path, String... headers) throws Exception {
        return request("GET", path, null, null, headers);
    }

    /**
     * Sends the request from another thread while the main looper runs, as on a phone: the
     * server's listeners (dialogs, toasts) run on the main thread.
     */
    public Answer request(String method, String path, String contentType, byte[] body, String... headers) throws Exception {
        return await(begin(method, path, contentType, body, headers));
    }

    public FutureTask<Answer> begin(final String method, final String path, final String contentType, final byte[] body,
                                    final String... headers) {
        FutureTask<Answer> task = new FutureTask<>(new Callable<Answer>() {
            @Override
            public Answer call() throws Exception {
                return send(method, path, contentType, body, headers);
            }
        });
        new Thread(task).start();
        return task;
    }

    public Answer await(FutureTask<Answer> task) throws Exception {
        while (!task.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return task.get();
    }

    private Answer send(String method, String path, String contentType, byte[] body, String... headers) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        c.setRequestMethod(method);
        c.setConnectTimeout(5000);
        c.setReadTimeout(30000);
        for (int i = 0; i + 1 < headers.length; i += 2) {
            c.setRequestProperty(headers[i], headers[i + 1]);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
        }
        Answer answer = new Answer();
        answer.status = c.getResponseCode();
        answer.headers = c.getHeaderFields();
        InputStream in = answer.status < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            in.close();
        }
        answer.bytes = bytes.toByteArray();
        answer.body = new String(answer.bytes, "UTF-8");
        return answer;
    }

    /**
     * A page of the server with its script run as a browser runs it (Rhino), on Firefox under
     * Linux; what the script uses of the browser is played here, and its requests are kept.
     */
    public static class Page {
        private static final String BROWSER = "var requests = [];\n"
                + "function XMLHttpRequest() {}\n"
                + "XMLHttpRequest.prototype.open = function (method, url) { this.method = method; this.url = url; };\n"
                + "XMLHttpRequest.prototype.send = function (body) { requests.push({method: this.method, url: this.url, parts: body && body.parts}); };\n"
                + "function FormData() { this.parts = []; }\n"
                + "FormData.prototype.append = function (name, value) { this.parts.push([name, value]); };\n"
                + "var elements = {};\n"
                + "var document = {getElementById: function (id) { return elements[id] || (elements[id] = {}); }};\n"
                + "var navigator = {platform: 'Linux x86_64', userAgent: 'Mozilla/5.0 (X11; Linux x86_64; rv:120.0) Gecko/20100101 Firefox/120.0'};\n"
                + "var location = {hostname: '127.0.0.1'};\n";

        private final Scriptable scope;

        public Page(String html) {
            Context cx = Context.enter();
            try {
                scope = cx.initStandardObjects();
                cx.evaluateString(scope, BROWSER + html.substring(html.indexOf("<script>") + 8, html.indexOf("</script>")), "page", 0, null);
            } finally {
                Context.exit();
            }
        }

        public void run(String script) {
            Context cx = Context.enter();
            try {
                cx.evaluateString(scope, script, "test", 1, null);
            } finally {
                Context.exit();
            }
        }

        /** The requests made so far: method, url (spaces as a browser sends them) and form parts. */
        public JSONArray requests() throws Exception {
            Context cx = Context.enter();
            try {
                return new JSONArray(cx.evaluateString(scope, "JSON.stringify(requests.map(function (r) {"
                        + " return {method: r.method, url: r.url.replace(/ /g, '%20'), parts: r.parts}; }))", "test", 1, null).toString());
            } finally {
                Context.exit();
            }
        }
    }

    /**
     * Picks the files (name, type, bytes ...) in the upload form of the index page and submits it:
     * each request the page's script makes is sent as the browser encodes its form.
     */
    public void upload(Object... files) throws Exception {
        Page page = new Page(get("/").body);
        StringBuilder picked = new StringBuilder();
        Map<String, byte[]> data = new HashMap<>();
        for (int i = 0; i < files.length; i += 3) {
            picked.append(",{name: '").append(files[i]).append("', type: '").append(files[i + 1]).append("'}");
            data.put((String) files[i], (byte[]) files[i + 2]);
        }
        page.run("elements.upload.onsubmit.call({file: {files: [" + picked.substring(1) + "]}}, {preventDefault: function () {}})");
        JSONArray requests = page.requests();
        for (int r = 0; r < requests.length(); r++) {
            JSONArray parts = requests.getJSONObject(r).optJSONArray("parts");
            if (parts == null) {
                continue;
            }
            String boundary = "----pageform";
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int i = 0; i < parts.length(); i++) {
                String name = parts.getJSONArray(i).getString(0);
                JSONObject file = parts.getJSONArray(i).optJSONObject(1);
                body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"").getBytes("UTF-8"));
                if (file == null) {
                    body.write(("\r\n\r\n" + parts.getJSONArray(i).getString(1)).getBytes("UTF-8"));
                } else {
                    body.write(("; filename=\"" + file.getString("name") + "\"\r\nContent-Type: " + file.getString("type") + "\r\n\r\n").getBytes("UTF-8"));
                    body.write(data.get(file.getString("name")));
                }
                body.write("\r\n".getBytes("UTF-8"));
            }
            body.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            Answer answer = request("POST", requests.getJSONObject(r).getString("url"), "multipart/form-data; boundary=" + boundary, body.toByteArray());
            if (answer.status != 200) {
                throw new AssertionError("upload answered " + answer.status);
            }
        }
    }

    public static final String VERIFY = "/v1/mobiles/verify?os=Linux&isphone=0&requestip=127.0.0.1&browser=Test&_=1";

    // Pairs this client as a browser with the auth dialog setting off
    public Answer pair() throws Exception {
        return get(VERIFY);
    }
}
