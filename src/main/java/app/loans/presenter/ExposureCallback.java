package app.loans.presenter;

import common.core.callback.RequestCallback;

/**
 * Forwards the exposure request result to LoginPresenter tagged with request code 1004.
 */
public final class ExposureCallback implements RequestCallback {
    public final LoginPresenter receiver;

    public ExposureCallback(LoginPresenter receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void onCallback(boolean success, Object data, int code) {
        this.receiver.handleResult(success, data, code, 1004);
    }
}
