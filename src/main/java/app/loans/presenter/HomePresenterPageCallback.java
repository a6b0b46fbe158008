/*
 * Used as the RequestCallback of the loan list request. Tagging with 1002 lets HomePresenter tell
 * this reply apart from the product types reply, which arrives at the same presenter with 1001.
 */
package app.loans.presenter;

import common.core.callback.RequestCallback;

/**
 * Forwards the loan list request result to HomePresenter tagged with request code 1002.
 */
public final class HomePresenterPageCallback implements RequestCallback {
    public final HomePresenter receiver;

    public HomePresenterPageCallback(HomePresenter receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void onCallback(boolean success, Object data, int code) {
        this.receiver.handleResult(success, data, code, 1002);
    }
}
