/*
 * Passes a request's outcome to MineFunPresenter.handleResult with request code 1001, the only
 * code that MineFunPresenter.onResponse acts on.
 */
package app.loans.presenter;

import common.core.callback.RequestCallback;

public final class MineFunCallback implements RequestCallback {
    public final MineFunPresenter presenter;

    public MineFunCallback(MineFunPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onCallback(boolean success, Object data, int code) {
        this.presenter.handleResult(success, data, code, 1001);
    }
}
