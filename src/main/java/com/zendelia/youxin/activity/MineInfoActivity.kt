/*
 * Runs the settings screen: it shows the stored user's phone, logs out, and lets the user check
 * for updates by hand. initView reads the user JSON from preferences under "SP_USER". Either
 * logout control waits 1100 ms, removes four preference keys, calls LogoutHelper.logout and opens
 * LoginActivity. The update check calls showLoading before presenter.checkUpdate, and both
 * callbacks, showUpdateInfo and showError, call dismissLoading.
 */
package com.zendelia.youxin.activity

import android.content.Intent
import android.os.Handler
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.ToastUtils
import com.lee.module_common.base.BaseActivity
import com.zendelia.boyindai.R
import com.zendelia.youxin.entity.UpdateAppInfo
import com.zendelia.youxin.entity.UserInfo
import com.blankj.utilcode.util.AppUtils
import com.lee.module_common.bean.ActionBarConfig
import common.core.util.LogoutHelper
import app.common.base.widget.DialogBuilder
import util.log.AppLogger
import app.loans.presenter.UpdatePresenter
import app.loans.view.UpdateView
import app.dialog.UpdateDialog
import kotlinx.android.synthetic.main.activity_mine_info.*

@Route(path = "/mine/setting")
class MineInfoActivity : BaseActivity(), UpdateView {

    private val presenter: UpdatePresenter by lazy {
        UpdatePresenter(this, this)
    }
    private val updateDialog: UpdateDialog by lazy {
        UpdateDialog(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mine_info
    }

    override fun initView() {
        tv_title.text = "设置"
        // The default is the JSON of an empty UserInfo, so parsing gets an object even when no
        // user is stored.
        val userInfo = GsonUtils.fromJson<UserInfo>(
            SPStaticUtils.getString("SP_USER", GsonUtils.toJson(UserInfo())),
            UserInfo::class.java
        )
        tvUserName.text = userInfo.userPhone
    }

    override fun initData() {
    }

    override fun initListener() {
        //退出登录按钮
        tvLoginOut.setOnClickListener {
            try {
                // The progress dialog is built once and kept in dialog_active; later taps show it
                // again only if it is hidden, and it cannot be cancelled by the user.
                if (dialog_active == null) {
                    val builder = DialogBuilder.Builder(this)
                    builder.style = 1
                    builder.message = "退出中"
                    dialog_active = builder.build()
                    dialog_active?.setCancelable(false)
                    dialog_active?.show()
                } else {
                    if (!dialog_active!!.isShowing) {
                        dialog_active?.show()
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace();
            }
            // Posted on the looper of the click's thread; the delay keeps the "退出中" dialog visible
            // for 1100 ms before cleanup.
            Handler().postDelayed({
                SPStaticUtils.remove("is_open_treaty")
                SPStaticUtils.remove("SP_USER")
                SPStaticUtils.remove("filter_value")
                SPStaticUtils.remove("image_address")
                dismissLoading()
                LogoutHelper.logout()
                startActivity(Intent(this, LoginActivity::class.java))
            }, 1100)
        }

        // Performs the same delayed cleanup and navigation, but without showing the progress
        // dialog first.
        loginOut.setOnClickListener {
            Handler().postDelayed({
                SPStaticUtils.remove("is_open_treaty")
                SPStaticUtils.remove("SP_USER")
                SPStaticUtils.remove("filter_value")
                SPStaticUtils.remove("image_address")
                dismissLoading()
                LogoutHelper.logout()
                startActivity(Intent(this, LoginActivity::class.java))
            }, 1100)
        }
        // The safe call skips the listener when the layout has no such view.
        tvDetect?.setOnClickListener {
            showLoading()
            presenter.checkUpdate()
        }
    }

    override fun onMessageEvent(msg: ActionBarConfig?) {
    }

    /**
     * 版本更新操弄
     */
    override fun showUpdateInfo(result: UpdateAppInfo) {
        // Closes the loading shown when the check started, before the result is handled.
        dismissLoading()

        // "1.2.3" becomes 123, which is compared as an integer with AppUtils.getAppVersionCode().
        val versionCode = result.newestVersion.toString().replace(".", "").toInt();

        AppLogger.log("VersionCode-->${AppUtils.getAppVersionCode()}")
        AppLogger.log("newestVersion-->${versionCode}")

        // Same rule as the main screen: server flag 1 and a higher parsed version open the dialog.
        if (result.isUpdate == 1 && versionCode > AppUtils.getAppVersionCode()) {
            /*有更新*/
            val content = result.updateDoc
            val apkUrl = result.downloadUrl
            val versionName = result.newestVersion

            updateDialog.updateContent = content
            updateDialog.apkUrl = apkUrl
            updateDialog.versionName = versionName
            updateDialog.forceUpdateMode = 1
            if (!isFinishing) {
                updateDialog.show()
            }
        } else {
            // If there is no newer version, a toast is shown here, so a manual check always gives
            // feedback.
            ToastUtils.showLong("暂无版本更新")

        }
    }

    // Errors close the loading and show the presenter's message.
    override fun showError(msg: String) {
        dismissLoading()
        ToastUtils.showLong(msg)
    }


}
