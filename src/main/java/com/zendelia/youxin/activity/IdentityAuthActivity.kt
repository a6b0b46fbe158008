/*
 * First identity step: on open it requests the user's info and, if already certified, locks the
 * name and ID fields with the stored values. Tapping the button validates both fields, then either
 * moves straight to IdentityAuth2Activity or first submits them for real-name verification.
 * Network results come back through the UserView callbacks on this activity, which hide the
 * loading state and update certificationStatus.
 */
package com.zendelia.youxin.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.collection.ArrayMap
import com.lee.module_common.bean.ActionBarConfig
import com.lee.module_common.net.NetworkCallbackAdapter
import app.loans.presenter.AuthPresenter
import app.loans.presenter.IdentityAuthCallback
import app.loans.presenter.UserInfoCallback
import app.ui.UiUtils
import app.loans.view.UserView
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.lee.module_common.base.BaseActivity
import com.zendelia.boyindai.R
import com.zendelia.youxin.entity.UserInfoBean
import com.zendelia.youxin.net.YocService

class IdentityAuthActivity : BaseActivity(), UserView {

    /**
     * 100 is the only status the code treats as certified. It starts at 0, so a tap before the
     * user info arrives always submits.
     */
    var certificationStatus = 0
    val presenter by lazy { AuthPresenter(this, this) }

    override fun initView() {
        // The loading state is hidden again in showUserInfo or showError.
        showLoading()
        // Load the current user info; the result arrives in showUserInfo
        val authPresenter = presenter
        val service = YocService.getInstance()
        service.getApi(authPresenter.context).getUserInfo().enqueue(NetworkCallbackAdapter(UserInfoCallback(authPresenter)))
    }

    override fun initTitle() {
        titleView.setText("身份认证")
    }

    override fun onMessageEvent(msg: ActionBarConfig) {
        if (msg.hasTag("TAG_IDENTITY_AUTH")) {
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_auth_identity
    }

    override fun initListener() {
        findViewById<TextView>(R.id.tvGo)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The order matters: empty name, then empty ID, then an ID that fails RegexUtils'
                // 18-digit ID-card check. Only the first failure is shown.
                if (UiUtils.getTextValue(findViewById<EditText>(R.id.etName)).isEmpty()) {
                    ToastUtils.showLong("请输入真实姓名")
                } else if (UiUtils.getTextValue(findViewById<EditText>(R.id.etCard)).isEmpty()) {
                    ToastUtils.showLong("请输入身份证号")
                } else if (!RegexUtils.isIDCard18(UiUtils.getTextValue(findViewById<EditText>(R.id.etCard)))) {
                    ToastUtils.showLong("请输入18位身份证号")
                } else {
                    // An already-certified user skips the request and continues directly.
                    if (certificationStatus == 100) {
                        startActivity(Intent(this@IdentityAuthActivity, IdentityAuth2Activity::class.java))
                    } else {
                        showLoading()
                        val authPresenter = presenter
                        val name = UiUtils.getTextValue(findViewById<EditText>(R.id.etName))
                        val idCard = UiUtils.getTextValue(findViewById<EditText>(R.id.etCard))
                        // The request body carries exactly the two keys realName and idcard, taken
                        // from the trimmed-or-raw text that UiUtils returns.
                        val params = ArrayMap<String, String>()
                        params["realName"] = name
                        params["idcard"] = idCard
                        val service = YocService.getInstance()
                        service.getApi(authPresenter.context).realNameAuth(params).enqueue(NetworkCallbackAdapter(IdentityAuthCallback(authPresenter)))
                    }
                }
            }

        })
    }

    /**
     * errorMsg is not shown. The user always sees the same fixed failure toast.
     */
    override fun showError(errorMsg: String) {
        hideLoading()
        ToastUtils.showShort("认证失败")
    }

    /**
     * Recording 100 here means that returning to this screen and tapping again continues without
     * resubmitting.
     */
    override fun onCertified() {
        certificationStatus = 100
        hideLoading()
        startActivity(Intent(this@IdentityAuthActivity, IdentityAuth2Activity::class.java))
    }


    override fun showUserInfo(bean: UserInfoBean) {
        hideLoading()
        certificationStatus = bean.certificationStatus
        // A certified user sees the stored name and ID read-only. Otherwise both fields stay
        // editable and keep whatever they held.
        if (bean.certificationStatus == 100) {
            findViewById<EditText>(R.id.etName).isEnabled = false
            findViewById<EditText>(R.id.etCard).isEnabled = false

            findViewById<EditText>(R.id.etName).setText(bean.realName)
            findViewById<EditText>(R.id.etCard).setText(bean.idcard)
        } else {
            findViewById<EditText>(R.id.etName).isEnabled = true
            findViewById<EditText>(R.id.etCard).isEnabled = true
        }
    }

}
