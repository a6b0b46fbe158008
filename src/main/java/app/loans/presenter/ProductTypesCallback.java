package app.loans.presenter;

import common.core.callback.RequestCallback;

/**
 * Answers the product types request, tagging its result with request code 1001.
 */
public final class ProductTypesCallback implements RequestCallback {
    public final AuthPresenter presenter;

    public ProductTypesCallback(AuthPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onCallback(boolean success, Object data, int code) {
        this.presenter.handleResult(success, data, code, 1001);
    }
}
