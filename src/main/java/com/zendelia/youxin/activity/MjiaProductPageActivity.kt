/*
 * Shows one loan product's details on a single page. initView reads the LoanInfo from the
 * "product_detail" extra and an optional "APPLY_MONEY" string, and initData then fills the views
 * from them. The back control returns RESULT_OK.
 */
package com.zendelia.youxin.activity

import android.app.Activity
import android.text.Html
import com.lee.module_common.base.BaseActivity
import com.zendelia.boyindai.R
import com.zendelia.youxin.entity.LoanInfo
import com.lee.module_common.bean.ActionBarConfig
import kotlinx.android.synthetic.main.activity_product_page.*
import java.util.Calendar

/**
 * 产品详情
 */
class MjiaProductPageActivity : BaseActivity() {
    private var loanInfo: LoanInfo? = null
    private var amount: String? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_product_page
    }

    override fun initView() {
        tv_title.text = "借款详情"
        // The cast expects the extra to be present; amount may be null.
        loanInfo = intent.getSerializableExtra("product_detail") as LoanInfo
        amount = intent.getStringExtra("APPLY_MONEY")
    }

    override fun initData() {
        fillProductInfo()
    }

    /**
     * The amount text falls back to "¥" plus maxAmount, e.g. "¥5000", when APPLY_MONEY is null or
     * empty; a supplied amount is shown as is. meiyuxuhuan shows maxAmount minus minAmount.
     */
    private fun fillProductInfo() {
        /*名称*/
        name?.text = Html.fromHtml("<b><tt>${loanInfo!!.textProName}</tt></b>    用钱就找${loanInfo!!.textProName}")

        /*金额*/
        jine?.text = if (amount.isNullOrEmpty()) "¥" + loanInfo!!.maxAmount else amount

        /*还款日*/
        val calendar = Calendar.getInstance()
        // Today's day of the month, so on the 15th the text is "每月15日".
        val day = calendar[Calendar.DATE]
        huankangri?.text = "每月${day}日"

        /*月利率*/
        yuelilv.text = loanInfo!!.interestRate

        /*每月续还*/
        meiyuxuhuan?.text =
            (java.lang.String.valueOf(loanInfo!!.maxAmount - loanInfo!!.minAmount))

        /*简介*/
        jiashao?.text =
            "${loanInfo!!.textProName}为正规金融产品，主要为用户解决小额贷款、大额贷款、紧急借款等问题。我们平台申请流程简单，仅需手机操作，无需面审，只要条件满足审核条件，放款无忧。"
    }

    override fun initListener() {
        back_page?.apply {
            setOnClickListener {
                // RESULT_OK is set only through this control, not by the system back key.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    override fun onMessageEvent(msg: ActionBarConfig?) {
    }

}
