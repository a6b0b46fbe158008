/*
 * Presenter that turns function-list replies into calls on a MineFunView. Replies arrive through
 * MineFunCallback tagged 1001. onResponse shows the list when the result is a FunctionResponse
 * with data; otherwise it shows the fixed "not configured" message. Errors pass their message to
 * the view.
 */
package app.loans.presenter;

import android.content.Context;

import com.zendelia.youxin.entity.ListByLocationBean;
import com.zendelia.youxin.response.FunctionResponse;

import app.loans.view.MineFunView;
import app.common.base.BasePresenter;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class MineFunPresenter extends BasePresenter {
    public final Context context;
    public final MineFunView view;

    @Override
    public void onError(int code, int callBackCode, String messge) {
        if (messge != null) {
            this.view.showError(messge);
        } else {
            Intrinsics.checkNotNullParameter(messge, "messge");
            throw null;
        }
    }

    public MineFunPresenter(Context context, MineFunView mineFunView) {
        super(context);
        if (mineFunView != null) {
            this.context = context;
            this.view = mineFunView;
        } else {
            Intrinsics.checkNotNullParameter(mineFunView, "mineFunView");
            throw null;
        }
    }

    @Override
    public void onResponse(Object result, int requestCode) {
        // A null result is rejected with an exception before the code is checked. Replies with any
        // code other than 1001 do nothing.
        if (result == null) {
            Intrinsics.checkNotNullParameter(result, "result");
            throw null;
        } else if (requestCode == 1001) {
            if (result instanceof FunctionResponse) {
                List<ListByLocationBean> data = ((FunctionResponse) result).data;
                if (data != null) {
                    MineFunView view = this.view;
                    Intrinsics.checkNotNullExpressionValue(data, "result.data");
                    view.showFunctions(data);
                    return;
                }
            }
            // Reached both when the result is of another type and when its data is null.
            this.view.showError("功能未配置");
        }
    }
}
