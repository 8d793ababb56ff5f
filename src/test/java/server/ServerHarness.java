package server;

import android.app.Application;
import android.os.Looper;

import app.AppContext;
import app.core.webshare.AppContextHolder;
import app.device.lock.SessionManager;

import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;
import com.brivanix.kuaiya.ws.component.webshareSdk.service.http.WebShareServer;
import com.brivanix.kuaiya.ws.component.webshareSdk.service.http.WebShareService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the web share server the way WebShareService starts it and talks to it over loopback,
 * printing each request and answer.
 */
public class ServerHarness {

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

    // What the app's start does before the service runs (AppInitializer, AppController)
    public void start() throws Exception {
        System.setProperty("http.keepAlive", "false");
        Application app = RuntimeEnvironment.getApplication();
        ActivityTracker.setApplication(app);
        AppContext.getInstance().init(app, false);
        AppContextHolder.getInstance().init(app);
        service = Robolectric.buildService(WebShareService.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 100; i++) {
            port = WebShareServer.getPort();
            if (port > 0 && listening(port)) {
                return;
            }
            Thread.sleep(50);
        }
        throw new IllegalStateException("server did not start");
    }

    public void stop() {
        SessionManager.getInstance().reset();
        service.destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean listening(int port) {
        try (Socket socket = new Socket("127.0.0.1", port)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public Answer get(String path, String... headers) throws Exception {
        return request("GET", path, null, null, headers);
    }

    public Answer request(String method, String path, String contentType, byte[] body, String... headers) throws Exception {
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
        String shown = answer.body.length() > 160 ? answer.body.substring(0, 160) + "…" : answer.body;
        System.out.println("> " + method + " " + path + (body != null ? " [" + body.length + " bytes]" : "")
                + "\n< " + answer.status + " " + shown.replace('\n', ' '));
        return answer;
    }

    // Pairs this client as a browser with the auth dialog setting off
    public Answer pair() throws Exception {
        return get("/v1/mobiles/verify?os=Linux&isphone=0&requestip=127.0.0.1&browser=Test&_=1");
    }
}
