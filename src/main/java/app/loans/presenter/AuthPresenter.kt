package app.loans.presenter

import android.content.Context
import app.common.base.BasePresenter
import app.loans.view.UserView
import com.lee.module_common.net.BaseResponse
import com.zendelia.youxin.entity.UserInfoBean

class AuthPresenter(context: Context, private val authView: UserView) : BasePresenter(context) {

    /**
     * Request code 1002 delivers user info and 1001 only signals certification. Unknown codes and
     * responses of another type are dropped without telling the view.
     */
    override fun onResponse(response: Any?, requestCode: Int) {
        when (requestCode) {
            1002 -> {
                if (response is BaseResponse<*>) {
                    if (response.data is UserInfoBean) {
                        authView.showUserInfo(response.data as UserInfoBean)
                    }
                }
            }

            1001 -> {
                if (response is BaseResponse<*>) {
                    authView.onCertified()
                }
            }

            else -> {
            }
        }
    }

    /**
     * Only the message reaches the view; code and subCode are not used.
     */
    override fun onError(code: Int, subCode: Int, messge: String) {
        authView.showError(messge)
    }
}
