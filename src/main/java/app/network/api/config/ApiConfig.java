package app.network.api.config;

/**
 * The server's address; set from the manifest at start, so it is not final.
 */
public class ApiConfig {
    public static String BASE_URL = "http://127.0.0.1:8080/";
}
