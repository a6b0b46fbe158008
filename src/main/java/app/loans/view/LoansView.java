/*
 * View contract that LoansPresenter drives: it receives the loan list, the product types, or an
 * error message.
 */
package app.loans.view;

import com.zendelia.youxin.entity.LoanInfo;
import com.zendelia.youxin.entity.ProductTypesInfo;

import java.util.List;

public interface LoansView {

    void showLoanList(List<LoanInfo> data);

    void showProductTypes(List<ProductTypesInfo> data);

    void showError(String s);
}
