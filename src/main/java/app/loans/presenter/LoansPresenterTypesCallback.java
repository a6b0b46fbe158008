/*
 * Forwards a product-types request's outcome to LoansPresenter.handleResult with request code
 * 1001, which onResponse reads as a product-types reply.
 */
package app.loans.presenter;

import common.core.callback.RequestCallback;

public final class LoansPresenterTypesCallback implements RequestCallback {
    public final LoansPresenter presenter;

    public LoansPresenterTypesCallback(LoansPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onCallback(boolean success, Object data, int code) {
        this.presenter.handleResult(success, data, code, 1001);
    }
}
