/*
 * A public static field, so any code may reassign the address while the app runs.
 */
package app.network.api.config;

/**
 * The server's address: the one setting for it. Not final, so tests and the start command can point it
 * at the server stand-in.
 */
public class ApiConfig {
    public static String BASE_URL = "http://127.0.0.1:8080/";
}
