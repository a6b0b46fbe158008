/*
 * Used as the RequestCallback of the product types request. Tagging with 1001 lets HomePresenter
 * tell this reply apart from the loan list reply, which arrives at the same presenter with 1002.
 */
package app.loans.presenter;

import common.core.callback.RequestCallback;

/**
 * Forwards the product types request result to HomePresenter tagged with request code 1001.
 */
public final class HomePresenterTypesCallback implements RequestCallback {
    public final HomePresenter receiver;

    public HomePresenterTypesCallback(HomePresenter receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void onCallback(boolean success, Object data, int code) {
        this.receiver.handleResult(success, data, code, 1001);
    }
}
