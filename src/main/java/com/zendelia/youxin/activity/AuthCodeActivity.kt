/*
 * Drives the SMS-code step of phone login. initData masks the phone number and starts a 60-second
 * resend countdown, and initListener wires code entry and the resend and back taps. Requests go
 * through LoginPresenter, and results come back through the MainView methods. A successful login
 * stores the user, opens MainActivity and finishes. A confirmed resend restarts the countdown.
 * countDownHelper is lateinit, so initListener throws if it runs before initData.
 */
package com.zendelia.youxin.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.ToastUtils
import com.lee.module_common.base.BaseActivity
import com.lee.module_common.base.BaseApplication
import com.lee.module_common.widgets.CodeEditText
import com.zendelia.boyindai.R
import com.zendelia.youxin.entity.AppConfigInfo
import com.zendelia.youxin.entity.UserInfo
import com.zendelia.youxin.utils.CountDownHelper
import androidx.collection.ArrayMap
import com.lee.module_common.bean.ActionBarConfig
import com.zendelia.boyindai.R.id as ViewIds
import app.loans.presenter.LoginPresenter
import app.ui.UiUtils
import app.loans.view.MainView

class AuthCodeActivity : BaseActivity(), MainView {

    private val presenter: LoginPresenter by lazy { LoginPresenter(this, this) }

    private var phone: String? = null
    private lateinit var countDownHelper: CountDownHelper
    override fun getLayoutId(): Int = R.layout.activity_auth_code

    override fun initData() {
        phone = intent.getStringExtra("KEY_PHONE")
        // Throws if the "KEY_PHONE" extra is missing or shorter than 7 characters; "13812345678"
        // shows as "138****5678".
        findViewById<TextView>(ViewIds.tvPhone1)?.text = phone!!.replaceRange(3, 7, "****")
        countDownHelper = CountDownHelper(
            object : CountDownHelper.CountDownListener {
                override fun onTick(seconds: Long) {
                    // Each tick disables the label, so it cannot be tapped to resend until
                    // onFinish re-enables it.
                    findViewById<TextView>(ViewIds.tvCountDown)?.isEnabled = false
                    val format = getString(R.string.sms_code_send_and_count_down)
                    // The remaining seconds fill the format's placeholder, so seconds = 42 shows
                    // the send message with 42.
                    val msg = String.format(format, seconds)
                    findViewById<TextView>(ViewIds.tvCountDown)?.text = msg
                }

                override fun onFinish(isExpired: Boolean) {
                    findViewById<TextView>(ViewIds.tvCountDown)?.isEnabled = true
                    // isExpired selects the first-time label over the resend label.
                    findViewById<TextView>(ViewIds.tvCountDown)?.text =
                        getString(if (isExpired) R.string.txt_get_sms_code else R.string.txt_send_again)
                }

            },
            60 * 1000,
            "COUNT_DOWN_KEY_LOGIN"
        )
        UiUtils.saveString(BaseApplication.instance, countDownHelper.key, countDownHelper.key, "0")
        countDownHelper.startCountDown()
    }

    override fun initListener() {
        // Registering the helper lets it receive this activity's lifecycle events.
        lifecycle.addObserver(countDownHelper)
        findViewById<CodeEditText>(ViewIds.etCode)?.setOnTextFinishListener(
            object : CodeEditText.OnTextFinishListener {
                // Called once the full code is typed; the loading indicator stays up until
                // showUserInfo or showError hides it.
                override fun onTextFinish(key: CharSequence, length: Int) {
                    showLoading()
                    val map = ArrayMap<String, String>()
                    map.put("userPhone", phone!!)
                    map.put("smsCode",key.toString())
                    presenter.login(map)
                }
            })
        findViewById<TextView>(ViewIds.tvPhone1)?.setOnClickListener(
            AuthClickListener(AuthClickListener.ACTION_RETURN, this)
        )
        findViewById<TextView>(ViewIds.tvCountDown)?.setOnClickListener(
            AuthClickListener(AuthClickListener.ACTION_CODE, this)
        )
    }

    override fun onMessageEvent(actionBarConfig: ActionBarConfig) {
    }

    /**
     * host is typed Any and cast on every click, so a host that is not an AuthCodeActivity throws
     * ClassCastException, and any action other than the two constants throws NullPointerException.
     */
    class AuthClickListener(
        private val action: Int,
        private val host: Any
    ) : View.OnClickListener {

        companion object {

            // 返回上一页
            const val ACTION_RETURN = 0x00
            // 重新获取验证码
            const val ACTION_CODE = 0X01
        }

        override fun onClick(view: View) {
            when (action) {
                ACTION_RETURN -> {
                    (host as AuthCodeActivity).finish()
                }
                // The countdown is not restarted here; it waits for the presenter to report
                // success through onSmsCodeSent.
                ACTION_CODE -> {
                    (host as AuthCodeActivity).showLoading()
                    (host as AuthCodeActivity).presenter.sendSmsCode(
                        (host as AuthCodeActivity).phone!!
                    )
                }
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * The user is saved as JSON under "SP_USER" before MainActivity starts, RESULT_OK is set
     * before finishing, and checkPhone is sent with the same phone number.
     */
    override fun showUserInfo(info: UserInfo) {
        hideLoading()
        SPStaticUtils.put("SP_USER", GsonUtils.toJson(info))
        presenter.checkPhone(phone!!)
        startActivity(Intent(this@AuthCodeActivity, MainActivity::class.java))
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Messages are not shown; the latest one is only stored under "filter_value".
     */
    override fun showMessage(msg: String) {
        SPStaticUtils.put("filter_value", msg)
    }

    override fun showAppConfig(data: AppConfigInfo?) {
    }

    override fun initOptional() {
    }

    override fun showError(msg: String) {
        hideLoading()
        ToastUtils.showLong(msg)
    }

    override fun onSmsCodeSent() {
        hideLoading()
        // Restarting resumes the ticks, which disable the resend label again for another 60
        // seconds.
        countDownHelper.startCountDown()
        ToastUtils.showLong("验证码已发送！")
    }
}
