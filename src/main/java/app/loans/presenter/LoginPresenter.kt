/*
 * Runs the login screen's three requests, sending an SMS code, checking a phone number and logging
 * in, and routes their results to the view. Each request method enqueues an API call from
 * YocService and passes the callback's outcome to dispatch with a fixed request code. onResponse
 * then switches on that code, so each method's code and its branch must stay paired. onError
 * passes only the message to the view.
 */
package app.loans.presenter

import android.content.Context
import app.common.base.BasePresenter
import com.lee.module_common.net.NetworkCallbackAdapter
import common.core.callback.RequestCallback as NetworkCallback
import app.loans.view.MainView
import com.lee.module_common.net.BaseResponse
import com.zendelia.youxin.entity.AppConfigInfo
import com.zendelia.youxin.entity.UserInfo
import com.zendelia.youxin.net.YocService
import androidx.collection.ArrayMap

class LoginPresenter(context: Context, private val loginView: MainView) : BasePresenter(context) {

    fun sendSmsCode(phone: String) {
        YocService.getInstance().getApi(context).sendSms(phone).enqueue(NetworkCallbackAdapter(object : NetworkCallback {
            override fun onCallback(success: Boolean, data: Any?, code: Int) {
                dispatch(success, data, code, 1002)
            }
        }))
    }

    fun checkPhone(phone: String) {
        YocService.getInstance().getApi(context).getUserFilter(phone).enqueue(NetworkCallbackAdapter(object : NetworkCallback {
            override fun onCallback(success: Boolean, data: Any?, code: Int) {
                dispatch(success, data, code, 1003)
            }
        }))
    }

    /**
     * params is handed to the API unchanged and may be null.
     */
    fun login(params: ArrayMap<String, String>?) {
        YocService.getInstance().getApi(context).login(params).enqueue(NetworkCallbackAdapter(object : NetworkCallback {
            override fun onCallback(success: Boolean, data: Any?, code: Int) {
                dispatch(success, data, code, 1001)
            }
        }))
    }

    override fun onResponse(response: Any?, requestCode: Int) {
        when (requestCode) {
            // login
            1001 -> {
                // BaseResponse's type argument is erased at runtime, so the payload is checked
                // with is before the cast.
                if (response is BaseResponse<*>) {
                    if (response.data is UserInfo) {
                        loginView.showUserInfo(response.data as UserInfo)
                    }
                }
            }

            // sms code sent
            1002 -> loginView.onSmsCodeSent()
            // phone check
            1003 -> {
                if (response is BaseResponse<*>) {
                    // Only a String payload is shown; any other payload for this code is dropped.
                    if (response.data is String) {
                        loginView.showMessage(response.data as String)
                    }
                }
            }

            1004 -> {
                if (response is BaseResponse<*>) {
                    if (response.data is AppConfigInfo) {
                        loginView.showAppConfig(response.data as AppConfigInfo)
                    }
                }
            }

            else -> {
            }
        }
    }

    override fun onError(code: Int, subCode: Int, messge: String) {
        loginView.showError(messge)
    }
}
