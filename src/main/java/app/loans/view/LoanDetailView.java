/*
 * View contract that receives one loan product's details or an error message.
 */
package app.loans.view;

import com.zendelia.youxin.entity.LoanProductInfo;

public interface LoanDetailView {
    void showLoanDetail(LoanProductInfo data);
    void showError(String s);
}
