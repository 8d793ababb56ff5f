package app.core;

/**
 * Base addresses of the app's web API. The system property "filez.api" points them at a server;
 * without it they point at this machine.
 */
public final class ApiConfig {

    private static final String LOCAL_URL = "http://127.0.0.1:8866";

    public static String getBaseUrl() {
        return System.getProperty("filez.api", LOCAL_URL);
    }

    public static String getDebugBaseUrl() {
        return System.getProperty("filez.api.debug", getBaseUrl());
    }

    public static String getProductIp() {
        return System.getProperty("filez.api.product", getBaseUrl());
    }
}
