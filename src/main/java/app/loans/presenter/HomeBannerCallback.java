package app.loans.presenter;

import common.core.callback.RequestCallback;

/**
 * Forwards the banner request result to ProductPresenter tagged with request code 1001.
 */
public final class HomeBannerCallback implements RequestCallback {
    public final ProductPresenter receiver;

    public HomeBannerCallback(ProductPresenter receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void onCallback(boolean success, Object data, int code) {
        this.receiver.handleResult(success, data, code, 1001);
    }
}
