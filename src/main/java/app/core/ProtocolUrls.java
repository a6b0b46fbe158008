package app.core;

import app.network.api.config.ApiConfig;

/**
 * Urls used by app.
 */
public class ProtocolUrls {
    /**
     * Built once when the class loads, so it keeps the BASE_URL value of that moment.
     */
    public static final String personalInfoUrl = ApiConfig.BASE_URL + "protocol/grxxsqsm.html";
}
