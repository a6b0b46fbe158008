/*
 * YocService wraps it in NetworkCallbackAdapter for each request it enqueues.
 */
package common.core.callback;

/**
 * Result of one request: the reply body on success, else the error message, with the reply code.
 */
public interface RequestCallback {
    void onCallback(boolean success, Object data, int code);
}
