/*
 * Checks for an app update. checkUpdate enqueues the request and dispatches its result under code
 * 1001, and onResponse shows the update info when the payload is UpdateAppInfo. Any other result
 * for that code, including a null or mismatched payload, goes to showError with the fixed message
 * below. That is the same channel request failures use.
 */
package app.loans.presenter

import android.content.Context
import app.common.base.BasePresenter
import com.lee.module_common.net.NetworkCallbackAdapter
import common.core.callback.RequestCallback as NetworkCallback
import app.loans.view.UpdateView
import com.lee.module_common.net.BaseResponse
import com.zendelia.youxin.entity.UpdateAppInfo
import com.zendelia.youxin.net.YocService

class UpdatePresenter(context: Context, private val updateView: UpdateView) : BasePresenter(context) {

    override fun onResponse(response: Any?, requestCode: Int) {
        when (requestCode) {
            1001 -> {
                if (response is BaseResponse<*>) {
                    val data = response.data
                    if (data is UpdateAppInfo) {
                        updateView.showUpdateInfo(data)
                        // Returning here skips the fixed message that follows.
                        return
                    }
                }
                // anything other than update info means there is no newer version
                updateView.showError("暂无版本更新")
            }

            else -> {
            }
        }
    }

    override fun onError(code: Int, subCode: Int, messge: String) {
        updateView.showError(messge)
    }

    fun checkUpdate() {
        YocService.getInstance().getApi(context).getUpdateAppInfo().enqueue(NetworkCallbackAdapter(object : NetworkCallback {
            override fun onCallback(success: Boolean, data: Any?, code: Int) {
                dispatch(success, data, code, 1001)
            }
        }))
    }
}
