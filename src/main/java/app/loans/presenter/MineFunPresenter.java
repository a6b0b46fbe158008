package app.loans.presenter;

import android.content.Context;

import com.zendelia.youxin.entity.ListByLocationBean;
import com.zendelia.youxin.response.FunctionResponse;

import app.loans.view.MineFunView;
import common.core.presenter.BasePresenter;
import h.f.b.d_2;

import java.util.List;

/**
 * Shows the functions list for a location, or an error when none are configured.
 */
public final class MineFunPresenter extends BasePresenter {
    public final Context context;
    public final MineFunView view;

    @Override
    public void onRequestError(int code, int callBackCode, String messge) {
        if (messge != null) {
            this.view.showError(messge);
        } else {
            d_2.f("messge");
            throw null;
        }
    }

    public MineFunPresenter(Context context, MineFunView mineFunView) {
        super(context);
        if (mineFunView != null) {
            this.context = context;
            this.view = mineFunView;
        } else {
            d_2.f("mineFunView");
            throw null;
        }
    }

    @Override
    public void onRequestSuccess(Object result, int requestCode) {
        // A null result throws even when the request code is unknown.
        if (result == null) {
            d_2.f("result");
            throw null;
        } else if (requestCode == 1001) {
            if (result instanceof FunctionResponse) {
                List<ListByLocationBean> data = ((FunctionResponse) result).data;
                // An empty list still counts as configured and is passed to the view.
                if (data != null) {
                    MineFunView view = this.view;
                    d_2.b(data, "result.data");
                    view.showFunctions(data);
                    return;
                }
            }
            // Wrong response type or null data both end up showing the "功能未配置" error.
            this.view.showError("功能未配置");
        }
    }
}
