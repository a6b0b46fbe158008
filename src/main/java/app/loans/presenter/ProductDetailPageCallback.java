package app.loans.presenter;

import common.core.callback.RequestCallback;

/**
 * Forwards the page request result to HomePresenter tagged with request code 1002.
 */
public final class ProductDetailPageCallback implements RequestCallback {
    public final HomePresenter receiver;

    public ProductDetailPageCallback(HomePresenter receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void onCallback(boolean success, Object data, int code) {
        this.receiver.handleResult(success, data, code, 1002);
    }
}
