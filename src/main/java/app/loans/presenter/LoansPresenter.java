/*
 * Presenter for the loans screen. loadLoanList sends the loan-list request through YocService with
 * a callback that tags the reply 1002, while product-type replies come through a callback tagged
 * 1001. onResponse picks the branch by that code and by result type, then hands the list to the
 * LoansView. onError forwards the message to the view. A null view, id or message is rejected with
 * an exception after the Kotlin null check.
 */
package app.loans.presenter;

import android.content.Context;

import com.lee.module_common.net.PageResponse;
import com.zendelia.youxin.entity.ProductTypesInfo;
import com.zendelia.youxin.net.YocService;
import com.zendelia.youxin.response.LoanListResponse;
import com.zendelia.youxin.response.ProductTypesResponse;

import app.loans.view.LoansView;
import androidx.collection.ArrayMap;

import app.common.base.BasePresenter;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class LoansPresenter extends BasePresenter {
    public final Context context;
    public final LoansView view;

    @Override
    public void onError(int code, int callBackCode, String messge) {
        if (messge != null) {
            this.view.showError(messge);
        } else {
            Intrinsics.checkNotNullParameter(messge, "messge");
            throw null;
        }
    }

    public LoansPresenter(Context context, LoansView loansView) {
        super(context);
        if (loansView != null) {
            this.context = context;
            this.view = loansView;
        } else {
            Intrinsics.checkNotNullParameter(loansView, "loansView");
            throw null;
        }
    }

    /**
     * Static form that takes the presenter explicitly. Only the 2 bit of mask is tested, so mask 3
     * with pageSize 0 still sends 50. The page number and page size go into the map as decimal
     * strings.
     */
    public static void loadLoanList(LoansPresenter presenter, int currentPage, int pageSize, String id, String mold, int mask) {
        // bit 2 of the mask: no page size given, use the default
        if ((mask & 2) != 0) {
            pageSize = 50;
        }
        if (presenter == null) {
            throw null;
        }
        if (id != null) {
            ArrayMap<String, String> params = new ArrayMap<String, String>();
            params.put("id", id);
            params.put("currentPage", String.valueOf(currentPage));
            params.put("pageSize", String.valueOf(pageSize));
            params.put("mold", mold);
            // The callback passes the reply to handleResult with 1002, the code that onResponse
            // uses for its loan-list branch.
            YocService.Companion.getInstance().getLoanList(presenter.context, params, new LoansPresenterPageCallback(presenter));
        } else {
            Intrinsics.checkNotNullParameter(id, "id");
            throw null;
        }
    }

    @Override
    public void onResponse(Object result, int requestCode) {
        // A result whose type does not match its code is dropped without any call to the view.
        if (requestCode == 1001) {
            if (result instanceof ProductTypesResponse) {
                LoansView view = this.view;
                List<ProductTypesInfo> data = ((ProductTypesResponse) result).data;
                Intrinsics.checkNotNullExpressionValue(data, "result.data");
                view.showProductTypes(data);
            }
        } else if (requestCode == 1002) {
            if (result instanceof LoanListResponse) {
                LoansView view = this.view;
                // The list is nested twice: the response's data is a page wrapper, and that
                // wrapper's own data field holds the list.
                Object data = ((PageResponse) ((LoanListResponse) result).data).data;
                Intrinsics.checkNotNullExpressionValue(data, "result.data.data");
                view.showLoanList((List) data);
            }
        }
    }
}
