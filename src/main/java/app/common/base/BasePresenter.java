/*
 * Request callbacks all pass through handleResult, which sends the result one of two ways by the
 * success flag. Success reaches onResponse with the data, and failure reaches onError with the
 * code. Subclasses override these two empty hooks and tell their requests apart by requestCode.
 */
package app.common.base;

import android.content.Context;

/**
 * Routes a request's result by its request code: success to onResponse, failure to onError.
 */
public class BasePresenter {
    public final Context context;

    public BasePresenter(Context context) {
        this.context = context;
    }

    public void handleResult(boolean success, Object data, int code, int requestCode) {
        if (success) {
            onResponse(data, requestCode);
        } else {
            // String.valueOf turns a null data value into the text "null" rather than passing null
            // on.
            onError(code, requestCode, String.valueOf(data));
        }
    }

    public final void dispatch(boolean success, Object data, int code, int requestCode) {
        handleResult(success, data, code, requestCode);
    }

    public void onResponse(Object response, int requestCode) {
    }

    public void onError(int code, int requestCode, String message) {
    }
}
