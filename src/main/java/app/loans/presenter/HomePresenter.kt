/*
 * Passes home-screen results from onResponse to the view by request code: 1001 product types, 1002
 * the loan list, 1003 an exposure product and 1004 banners. Each branch checks the response's
 * runtime type before using it, so an unknown code or a response of another type is dropped
 * silently. onError forwards only the message to the view.
 */
package app.loans.presenter

import android.content.Context
import app.common.base.BasePresenter
import app.loans.view.HomeView
import com.lee.module_common.net.BaseResponse
import com.zendelia.youxin.entity.ExposureProductInfo
import com.zendelia.youxin.response.BannerResponse
import com.zendelia.youxin.response.LoanListResponse
import com.zendelia.youxin.response.ProductTypesResponse

class HomePresenter(context: Context?, private val homeView: HomeView) : BasePresenter(context) {

    override fun onResponse(response: Any?, requestCode: Int) {
        when (requestCode) {
            1001 -> {
                if (response is ProductTypesResponse) {
                    homeView.showProductTypes(response.data)
                }
            }

            1002 -> {
                if (response is LoanListResponse) {
                    // The list sits one level deeper, in the data of the response's data.
                    homeView.showLoanList(response.data.data)
                }
            }

            1003 -> {
                if (response is BaseResponse<*>) {
                    if (response.data is ExposureProductInfo) {
                        homeView.showExposure(response.data as ExposureProductInfo)
                    }
                }
            }

            1004 -> {
                if (response is BannerResponse) {
                    homeView.showBanners(response.data)
                }
            }

            else -> {
            }
        }
    }

    override fun onError(code: Int, subCode: Int, messge: String) {
        homeView.showError(messge)
    }
}
