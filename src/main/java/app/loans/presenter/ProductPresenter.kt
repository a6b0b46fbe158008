/*
 * Delivers a loan product's detail to its view. For request code 1001, a BaseResponse whose data
 * is a LoanProductInfo is shown, and any other code or payload is dropped. Errors reach the view
 * only as their message.
 */
package app.loans.presenter

import android.content.Context
import app.common.base.BasePresenter
import app.loans.view.LoanDetailView
import com.lee.module_common.net.BaseResponse
import com.zendelia.youxin.entity.LoanProductInfo

class ProductPresenter(context: Context, private val productView: LoanDetailView) : BasePresenter(context) {

    override fun onResponse(response: Any?, requestCode: Int) {
        when (requestCode) {
            1001 -> {
                if (response is BaseResponse<*>) {
                    if (response.data is LoanProductInfo) {
                        productView.showLoanDetail(response.data as LoanProductInfo)
                    }
                }
            }

            else -> {
            }
        }
    }

    override fun onError(code: Int, subCode: Int, messge: String) {
        productView.showError(messge)
    }
}
