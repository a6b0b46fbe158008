/*
 * Used as the RequestCallback of the product detail request. onCallback adds request code 1001 and
 * passes the result unchanged to the receiver's handleResult.
 */
package app.loans.presenter;

import common.core.callback.RequestCallback;

/**
 * Forwards the product detail request result to ProductPresenter tagged with request code 1001.
 */
public final class ProductDetailCallback implements RequestCallback {
    public final ProductPresenter receiver;

    public ProductDetailCallback(ProductPresenter receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void onCallback(boolean success, Object data, int code) {
        this.receiver.handleResult(success, data, code, 1001);
    }
}
