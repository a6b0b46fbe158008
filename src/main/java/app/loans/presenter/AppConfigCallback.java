/*
 * Passed to the app config request as its RequestCallback. onCallback adds request code 1004 and
 * hands the result to the receiver's handleResult, so the receiver's handlers can recognise this
 * reply by that code.
 */
package app.loans.presenter;

import common.core.callback.RequestCallback;

/**
 * Forwards the app config request result to LoginPresenter tagged with request code 1004.
 */
public final class AppConfigCallback implements RequestCallback {
    public final LoginPresenter receiver;

    public AppConfigCallback(LoginPresenter receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void onCallback(boolean success, Object data, int code) {
        this.receiver.handleResult(success, data, code, 1004);
    }
}
