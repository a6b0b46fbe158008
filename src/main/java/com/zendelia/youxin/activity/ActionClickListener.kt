/*
 * Handles the two buttons shared by both identity steps, choosing behaviour first by the host's
 * type and then by kind. Host-type dispatch happens before any cast, so a third-step host never
 * reaches the second-step form checks.
 */
package com.zendelia.youxin.activity

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import app.core.WebNavigator
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lee.module_common.widgets.flowlayout.TagFlowLayout
import com.zendelia.boyindai.R

/**
 * Serves both identity steps. On IdentityAuth2Activity kind 0 opens the agreement page and kind 1
 * validates the form and continues to IdentityAuth3Activity. On IdentityAuth3Activity both kinds
 * leave through onBackPressed, and kind 1 also stamps TIME and opens OrderActivity. Other values
 * are ignored.
 */
class ActionClickListener(private val kind: Int, private val host: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Checked before the cast below, because a third-step host must never be treated as the
        // second-step form.
        if (host is IdentityAuth3Activity) {
            // The step is closed in both kinds. The follow-up navigation, if any, is then started
            // from the same host.
            host.onBackPressed()
            if (kind == 1) {
                // The key TIME is stored in SPUtils' default store, holding the current time as a
                // string from TimeUtils' default format. It is written before OrderActivity
                // starts.
                SPUtils.getInstance().put("TIME", TimeUtils.getNowString())
                host.startActivity(Intent(host, OrderActivity::class.java))
            }
            return
        }
        // Unchecked cast: the constructor must receive an IdentityAuth3Activity or an
        // IdentityAuth2Activity. Any other host throws ClassCastException on the first click.
        val activity = host as IdentityAuth2Activity
        when (kind) {
            0 -> {
                // Opens the fixed agreement URL through WebNavigator, passing the title string
                // shown in the call.
                WebNavigator
                    .openWebPageWithParams(activity, "https://protocol.example/agreement/notice.html", "《贷款知情书》")
            }
            1 -> {
                // The checks run in a fixed order: agreement box, social insurance, housing fund,
                // house, car, insurance policy, sesame score. The first failure shows its toast
                // and stops, so the user sees only one message per tap.
                if (!activity.findViewById<CheckBox>(R.id.cbProto).isChecked) {
                    ToastUtils.showLong("请您阅读并同意相关协议")
                } else {
                    val viewSocial: TagFlowLayout = activity.findViewById(R.id.tagSocial)
                    // An empty selectedList means no tag in that group has been chosen yet.
                    if (viewSocial.selectedList.size == 0) {
                        ToastUtils.showLong("请选择社保缴纳情况")
                    } else {
                        val viewFund: TagFlowLayout = activity.findViewById(R.id.tagFund)
                        if (viewFund.selectedList.size == 0) {
                            ToastUtils.showLong("请选择公积金缴纳情况")
                        } else {
                            val viewHouse: TagFlowLayout = activity.findViewById(R.id.tagHouse)
                            if (viewHouse.selectedList.size == 0) {
                                ToastUtils.showLong("请选择房产情况")
                            } else {
                                val viewCar: TagFlowLayout = activity.findViewById(R.id.tagCar)
                                if (viewCar.selectedList.size == 0) {
                                    ToastUtils.showLong("请选择车产情况")
                                } else {
                                    val viewIns: TagFlowLayout = activity.findViewById(R.id.tagIns)
                                    if (viewIns.selectedList.size == 0) {
                                        ToastUtils.showLong("请选择保险单缴纳情况")
                                    } else {
                                        val viewSes: TagFlowLayout = activity.findViewById(R.id.tagSes)
                                        if (viewSes.selectedList.size == 0) {
                                            ToastUtils.showLong("请选择芝麻分")
                                        } else {
                                            // This is reached only when the box is ticked and all
                                            // six groups have a selection. The selections are not
                                            // put in the Intent.
                                            activity.startActivity(
                                                Intent(
                                                    activity,
                                                    IdentityAuth3Activity::class.java
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
