/*
 * Handles the three login-screen buttons, selected by mode: 0 submits a login, 1 requests an SMS
 * code and 2 opens the user agreement page. Inputs are read from the activity's fields, and work
 * is passed to its presenter, whose results come back through LoginActivity's MainView methods.
 */
package com.zendelia.youxin.activity

import android.util.Log
import android.view.View
import androidx.collection.ArrayMap
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.ToastUtils
import app.core.WebNavigator
import app.ui.UiUtils
import kotlinx.android.synthetic.main.activity_login.*

class LoginClickListener(
    private val mode: Int,
    private val activity: LoginActivity
) : View.OnClickListener {
    override fun onClick(v: View) {

        // Any mode other than 0, 1 or 2 does nothing.
        when (mode) {
            0 -> {
                val imagePrefix = SPStaticUtils.getString("image_address", "")
                Log.d("login---->", imagePrefix)
                // The phone format is checked before the code length; a 3-character code is
                // rejected, while 4 or more passes with no upper bound.
                if (!RegexUtils.isMobileSimple(UiUtils.getTextValue(activity.etPhone))) {
                    ToastUtils.showLong("请输入正确手机号")
                } else if (UiUtils.getTextValue(activity.etCode).length < 4) {
                    ToastUtils.showLong("请输入4位验证码")
                } else {
                    activity.showLoading()
                    val data = ArrayMap<String, String>()
                    data["userPhone"] = UiUtils.getTextValue(activity.etPhone)
                    data["smsCode"] = UiUtils.getTextValue(activity.etCode)
                    activity.presenter.login(data)
                }
            }
            1 -> {
                // An empty phone gets its own prompt before the format check; onSmsCodeSent later
                // starts the count-down.
                if (UiUtils.isEmpty(activity.etPhone)) {
                    ToastUtils.showLong("请输入手机号")
                } else {
                    if (!RegexUtils.isMobileSimple(UiUtils.getTextValue(activity.etPhone))) {
                        ToastUtils.showLong("请输入正确手机号")
                    } else {
                        activity.showLoading()
                        activity.presenter.sendSmsCode(UiUtils.getTextValue(activity.etPhone))
                    }
                }
            }
            2 -> {
                WebNavigator.openWebPage(
                    activity,
                    "https://terms.example/user-agreement.html",
                    "《用户注册服务协议》"
                )
            }
        }
    }
}
