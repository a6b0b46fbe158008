/*
 * Forwards a loan-list request's outcome to the presenter's handleResult with request code 1002,
 * so that LoansPresenter.onResponse treats it as a loan list.
 */
package app.loans.presenter;

import common.core.callback.RequestCallback;

public final class LoansPresenterPageCallback implements RequestCallback {
    public final LoansPresenter presenter;

    public LoansPresenterPageCallback(LoansPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onCallback(boolean success, Object data, int code) {
        this.presenter.handleResult(success, data, code, 1002);
    }
}
