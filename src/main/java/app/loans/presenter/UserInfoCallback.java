/*
 * Used as the RequestCallback of the user info request. Its 1002 tag separates this reply from
 * IdentityAuthCallback's 1001, since both reach the same AuthPresenter.
 */
package app.loans.presenter;

import common.core.callback.RequestCallback;

/**
 * Answers the user info request, tagging its result with request code 1002.
 */
public final class UserInfoCallback implements RequestCallback {
    public final AuthPresenter presenter;

    public UserInfoCallback(AuthPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onCallback(boolean success, Object data, int code) {
        this.presenter.handleResult(success, data, code, 1002);
    }
}
