/*
 * Used as the RequestCallback of the real-name auth request. Its 1001 tag separates this reply
 * from UserInfoCallback's 1002, since both reach the same AuthPresenter.
 */
package app.loans.presenter;

import common.core.callback.RequestCallback;

/**
 * Answers the real-name auth request, tagging its result with request code 1001.
 */
public final class IdentityAuthCallback implements RequestCallback {
    public final AuthPresenter presenter;

    public IdentityAuthCallback(AuthPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onCallback(boolean success, Object data, int code) {
        this.presenter.handleResult(success, data, code, 1001);
    }
}
