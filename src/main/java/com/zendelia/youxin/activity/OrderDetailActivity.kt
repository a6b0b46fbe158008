/*
 * Shows the details of one loan order, taken from the LoanInfo in the "product_detail" extra. The
 * interest, total and profit texts are fixed amounts chosen by type: type 1 gets one set and every
 * other type gets the other. In both cases the total is maxAmount plus that fee.
 */
package com.zendelia.youxin.activity

import android.view.View
import android.widget.TextView

import com.lee.module_common.base.BaseActivity
import com.zendelia.boyindai.R
import com.zendelia.youxin.entity.LoanInfo

import com.lee.module_common.bean.ActionBarConfig
import com.zendelia.youxin.util.formatAmount

class OrderDetailActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_order_detail

    private lateinit var loanInfo: LoanInfo

    override fun initView() {
        titleView.text = "订单详情"
    }

    override fun initData() {
        // A missing extra, or one that is not a LoanInfo, makes this cast throw, so the screen
        // must be opened with the extra that OrderActivity puts.
        loanInfo = intent.getSerializableExtra("product_detail") as LoanInfo
        if (loanInfo.type == 1) {
            findViewById<TextView>(R.id.tvGo)?.visibility = View.VISIBLE
            // Int plus Double gives a Double that is printed without formatAmount; for example,
            // maxAmount 50000 shows "53134.25元".
            findViewById<TextView>(R.id.tvTotalMoney).text =
                "${loanInfo.maxAmount + 3134.25}元"
            findViewById<TextView>(R.id.tvRate).text = "3134.25元"
            findViewById<TextView>(R.id.tvProfit).text = "80元"
        } else {
            findViewById<TextView>(R.id.tvGo)?.visibility = View.GONE
            findViewById<TextView>(R.id.tvTotalMoney).text =
                "${loanInfo.maxAmount + 1728.96}元"
            findViewById<TextView>(R.id.tvRate).text = "1728.96元"
            findViewById<TextView>(R.id.tvProfit).text = "60元"
        }
        // tvNo and tvGo are reached through safe calls, so the layout may leave them out; the
        // other views must be in the layout.
        findViewById<TextView>(R.id.tvNo)?.text = "D${loanInfo.id}"
        findViewById<TextView>(R.id.tvAppName).text = loanInfo.textProName
        findViewById<TextView>(R.id.tvTime).text = loanInfo.textApplyCondition
        findViewById<TextView>(R.id.tvLimit).text = "${loanInfo.textData}个月"
        findViewById<TextView>(R.id.tvMoney).text = "${loanInfo.maxAmount.formatAmount()}元"
    }

    override fun initListener() {
    }

    override fun onMessageEvent(actionBarConfig: ActionBarConfig) {

    }
}
