/*
 * Drives the SMS-code login screen: on first launch it shows a privacy dialog, requests the app
 * config and starts the device identifier SDK. Text watchers enable the login button only while
 * both fields hold text. Taps go to LoginClickListener, which calls the shared presenter, and
 * results come back through the MainView methods here. initCountDown must assign countDownHelper
 * before initListener reads it, since an unassigned lateinit field throws.
 */
package com.zendelia.youxin.activity

import android.Manifest
import android.content.Intent
import android.util.Log
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.ToastUtils
import com.bun.miitmdid.core.MdidSdkHelper
import com.lee.module_common.base.BaseActivity
import com.lee.module_common.base.BaseApplication
import com.tbruyelle.rxpermissions3.RxPermissions
import com.zendelia.boyindai.R
import com.zendelia.youxin.entity.AppConfigInfo
import com.zendelia.youxin.entity.UserInfo
import com.zendelia.youxin.net.YocService
import com.zendelia.youxin.utils.CountDownHelper
import app.core.DeviceIdListener
import app.dialog.PrivacyDialog
import app.loans.presenter.AppConfigCallback
import app.loans.presenter.LoginPresenter
import app.loans.view.MainView
import app.ui.SimpleTextWatcher
import app.ui.UiUtils
import com.lee.module_common.bean.ActionBarConfig
import com.lee.module_common.net.NetworkCallbackAdapter
import kotlinx.android.synthetic.main.activity_login.*

@Route(path = "/user/login")
class LoginActivity : BaseActivity(), MainView {

    // Lazily built with this activity as both context and view; it is public because
    // LoginClickListener calls login and sendSmsCode on it.
    val presenter by lazy { LoginPresenter(this, this) }
    lateinit var countDownHelper: CountDownHelper

    private val protoDialog by lazy {
        PrivacyDialog(this)
    }

    override fun initCountDown() {
        // Sixty-second count-down: each tick disables the send button and shows the remaining
        // seconds; on finish it is re-enabled, with the first-time label if expired and otherwise
        // the resend label.
        countDownHelper = CountDownHelper(object : CountDownHelper.CountDownListener {
            override fun onTick(seconds: Long) {
                tvSend?.isEnabled = false
                val format = getString(R.string.sms_code_send_and_count_down)
                val text = String.format(format, seconds)
                tvSend?.text = text
            }

            override fun onFinish(isExpired: Boolean) {
                tvSend?.isEnabled = true
                tvSend?.text =
                    getString(if (isExpired) R.string.txt_get_sms_code else R.string.txt_send_again)
            }
        }, 60000, "COUNT_DOWN_KEY_LOGIN")

        UiUtils.saveString(
            BaseApplication.getContext(),
            countDownHelper.key,
            countDownHelper.key,
            "0"
        )
    }

    override fun getLayoutId() = R.layout.activity_login

    override fun shouldShowToolbar() = false

    override fun onMessageEvent(config: ActionBarConfig) {
    }

    override fun initData() {
        // The flag defaults to 1, so the dialog shows until its yes button stores 0.
        if (SPStaticUtils.getInt("is_open_treaty", 1) == 1) {
            protoDialog.show()
        }
        YocService.instance
            .getApi(presenter.context)
            .getAppConfig()
            .enqueue(NetworkCallbackAdapter(AppConfigCallback(presenter)))

        // Any exception from SDK setup is swallowed, so the screen still works without device
        // identifiers; received ids only reach IdsValidCallback's log.
        try {
            // 初始化设备标识 SDK
            val idListener = DeviceIdListener(IdsValidCallback)
            val result = MdidSdkHelper.InitSdk(BaseApplication.getContext(), true, idListener)
            Log.d(DeviceIdListener::class.java.simpleName, "return value: $result")
        } catch (e: Exception) {
        }
    }

    override fun initListener() {

        lifecycle.addObserver(countDownHelper)
        etPhone.addTextChangedListener(SimpleTextWatcher().apply {
            afterTextChanged = { refreshLoginButton() }
        })

        etCode.addTextChangedListener(SimpleTextWatcher().apply {
            afterTextChanged = { refreshLoginButton() }
        })

        tvLogin.setOnClickListener(
            LoginClickListener(
                0,
                this
            )
        )

        tvSend?.setOnClickListener(
            LoginClickListener(
                1,
                this
            )
        )

        tvPro2?.setOnClickListener(
            LoginClickListener(
                2,
                this
            )
        )

        // Accepting stores 0 so the dialog stays hidden on later launches, then asks for
        // READ_PHONE_STATE; a denial only shows a toast, and the dialog closes either way.
        protoDialog.setYesOnclickListener {
            SPStaticUtils.put(
            "is_open_treaty",
            0
        )

            RxPermissions(this).request(Manifest.permission.READ_PHONE_STATE).subscribe { result ->
                if (!result) {
                    ToastUtils.showShort("请在设置中开启权限，以正常使用app功能")
                }
                protoDialog.dismiss()
            }
        }
        // Declining leaves the flag at 1 and closes the screen, so the dialog returns on the next
        // launch.
        protoDialog.setNoOnclickListener {
            protoDialog.dismiss()
            finish()
        }
    }

    override fun showUserInfo(userInfo: UserInfo) {
        hideLoading()
        SPStaticUtils.put("SP_USER", GsonUtils.toJson(userInfo))

        val phone = UiUtils.getTextValue(etPhone)
        presenter.checkPhone(phone)
    }

    override fun showAppConfig(appConfigInfo: AppConfigInfo) {
        SPStaticUtils.put("image_address", appConfigInfo.imgPrefix)
    }

    override fun showMessage(msg: String) {
        SPStaticUtils.put("filter_value", msg)
        // Finishing removes the login screen from the back stack, so Back from MainActivity does
        // not return here.
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    private fun refreshLoginButton() {
        tvLogin?.isEnabled = !UiUtils.isEmpty(etPhone) && !UiUtils.isEmpty(etCode)
    }

    override fun showError(msg: String) {
        hideLoading()
        ToastUtils.showLong(msg)
    }

    // The count-down starts only after the presenter confirms the send, so a failed send leaves
    // the button usable.
    override fun onSmsCodeSent() {
        hideLoading()
        hideLoading()
        countDownHelper.startCountDown()
        ToastUtils.showLong("验证码已发送！")
    }
}
