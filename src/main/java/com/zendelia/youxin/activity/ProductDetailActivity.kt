/*
 * Shows the detail page for one loan product: initData takes a LoanInfo from the intent, requests
 * the product detail over the network through the presenter's callback, and showLoanDetail or
 * showError later receives the result and dismisses the progress shown before the request.
 * showLoanDetail stores the result in productInfo and fills the logo, name, amount range, interest
 * and conditions. The next button, the period field and the toolbar action all read this shared
 * state at click time. The next button requires the agreement checkbox to be checked and opens
 * MjiaProductPageActivity with request code 110; a RESULT_OK reply to that code closes this page
 * too.
 */
package com.zendelia.youxin.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.ListPopupWindow
import androidx.collection.ArrayMap
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.lee.module_common.base.BaseActivity
import com.lee.module_common.bean.ActionBarConfig
import com.lee.module_common.net.NetworkCallbackAdapter
import com.zendelia.boyindai.R
import app.adapter.SpinnerAdapter as PeriodPopupAdapter
import com.zendelia.youxin.entity.LoanInfo
import com.zendelia.youxin.entity.LoanProductInfo
import app.keyboard.KeyboardHeightWatcher
import app.listener.AmountInputListener
import app.listener.ProductTimeListener
import com.zendelia.youxin.net.YocService
import app.loans.presenter.ProductDetailCallback
import app.loans.presenter.ProductPresenter
import app.ui.DebouncedClickListener
import app.ui.UiUtils
import com.zendelia.youxin.util.formatAmount
import app.loans.view.LoanDetailView
import kotlinx.android.synthetic.main.activity_product_detail.*

class ProductDetailActivity : BaseActivity(), LoanDetailView {

    // Period choices for the popup; the same list goes to ProductTimeListener, so a tapped
    // position maps back to the same entries.
    private val periods = listOf("1", "3", "6", "9", "12", "24", "36")
    // Created on first use in initData; the activity is passed for both constructor arguments and
    // also implements LoanDetailView.
    private val presenter: ProductPresenter by lazy { ProductPresenter(this, this) }
    private val popupAdapter: PeriodPopupAdapter by lazy { PeriodPopupAdapter(this) }

    // Set from the intent in initData and forwarded unchanged to the next page as
    // "product_detail".
    var loanInfo: LoanInfo? = null

    // A new popup replaces this one each time the period field is tapped.
    @JvmField
    var popupWindow: ListPopupWindow? = null

    // Starts as a default-constructed object, so tapping feedback before the detail loads sends
    // its default name and id; showLoanDetail replaces it.
    @JvmField
    var productInfo: LoanProductInfo = LoanProductInfo()

    @SuppressLint("SetTextI18n")
    override fun initData() {
        titleView.text = "贷款详情页"
        tv_toolbar_right.text = "投诉/反馈"

        // The intent must carry a LoanInfo under "product_detail"; otherwise this cast fails.
        loanInfo = intent.getSerializableExtra("product_detail") as LoanInfo

        val params = ArrayMap<String, String>()
        params["id"] = loanInfo!!.id.toString()

        // Falls back to "-1" when no filter value has been stored.
        params["mold"] = SPStaticUtils.getString("filter_value", "-1")

        // Dismissed again in showLoanDetail or showError, whichever one the request ends in.
        showProgress()
        // Request the product detail with the presenter's context; the result goes back through the presenter
        val productPresenter = presenter
        YocService.instance.getApi(productPresenter.context).getTextProDetail(params)
            .enqueue(NetworkCallbackAdapter(ProductDetailCallback(productPresenter)))
    }

    override fun initView() {}

    override fun getLayoutId() = R.layout.activity_product_detail

    override fun onMessageEvent(configBean: ActionBarConfig) {}

    override fun initListener() {
        // Flag 0 selects the agreement check and next-page branch of ProductDetailClickListener.
        tvNext?.setOnClickListener(ProductDetailClickListener(0, this))

        tv_toolbar_right?.let { toolbarRight ->
            toolbarRight.setOnClickListener(DebouncedClickListener(toolbarRight) {
                // Reads productInfo when tapped, so it sends whatever product has loaded by then.
                ARouter.getInstance().build("/mine/feed")
                    .withString("PRODUCT_NAME", productInfo.textProName)
                    .withString("PRODUCT_ID", productInfo.id)
                    .navigation()
            })
        }

        // Flag 1 selects the period popup branch.
        etTime?.setOnClickListener(ProductDetailClickListener(1, this))

        KeyboardHeightWatcher.attach(this, AmountInputListener(this))
    }

    override fun showLoanDetail(t: LoanProductInfo) {
        dismissProgress()

        productInfo = t

        // A logo path without an "http" prefix gets the stored image address in front, so base
        // "B/" and logo "x.png" give "B/x.png"; full URLs are used as they are.
        val logoUrl = StringBuilder().apply {
            if (!t.textProLogo.startsWith("http"))
                append(SPStaticUtils.getString("image_address", ""))
        }.append(t.textProLogo).toString()
        // The same placeholder is shown while loading and on failure, center-cropped with 4 px
        // rounded corners.
        val options = RequestOptions().placeholder(R.mipmap.ic_app_logo_place).error(R.mipmap.ic_app_logo_place)
            .centerCrop().transform(RoundedCorners(4))
        Glide.with(this).load(logoUrl).apply(options).into(ivLogo)

        tvAppName.text = t.textProName
        tvLabel.text = t.label
        // Only maxAmount goes through formatAmount; minAmount is appended as it is.
        tvMoney.text = buildString { append("额度范围(元)：").append(t.minAmount).append("-").append(t.maxAmount.formatAmount()) }
        // Prefills the amount with the maximum; unless the user edits it, this text is sent as
        // APPLY_MONEY.
        etMoney.setText(t.maxAmount.toString())
        tvInterest.text = buildString { append("月利息(%)：").append(t.interestRate) }
        // Each comma starts a new line, so "a,b" is shown on two lines.
        tvCondition.text = t.applyCondition.replace(",", "\n")
    }

    override fun showError(msg: String) {
        dismissProgress()
        ToastUtils.showLong(msg)
    }

    // context is typed Any but every branch casts it to ProductDetailActivity, so it must be that
    // activity.
    class ProductDetailClickListener(private val flag: Int, private val context: Any) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            when (flag) {
                0 -> {
                    val isChecked = (context as ProductDetailActivity).xieyi_img.isChecked
                    when (isChecked) {
                        false -> {
                            ToastUtils.showLong("请您阅读并同意相关协议")
                        }

                        true -> {
                            (context as ProductDetailActivity).apply {
                                // Request code 110 is the one onActivityResult checks before
                                // finishing.
                                startActivityForResult(
                                    Intent(
                                        this,
                                        MjiaProductPageActivity::class.java
                                    ).putExtra("product_detail", loanInfo).putExtra(
                                        "APPLY_MONEY",
                                        UiUtils.getTextValue(etMoney)
                                    ),
                                    110
                                )
                            }
                        }
                    }
                }

                1 -> {
                    val activity = context as ProductDetailActivity
                    val time = activity.etTime
                    val periods: List<String> = activity.periods

                    // Each tap builds a new popup but reuses the lazily created adapter, reloaded
                    // with the period list.
                    activity.popupWindow = ListPopupWindow(activity)
                    activity.popupWindow!!.apply {
                        val spa = activity.popupAdapter
                        spa.items = periods
                        spa.notifyDataSetChanged()

                        setAdapter(spa)

                        anchorView = time
                        isModal = true
                        setOnItemClickListener(ProductTimeListener(activity, periods))

                        // On API 24 the popup is sized to the space below the anchor
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                            // Height is screen height minus the anchor's top y in the window minus
                            // the anchor's height, e.g. 1920 - 1500 - 100 = 320 px.
                            val location = IntArray(2).apply {
                                time.getLocationInWindow(this)
                            }
                            height =
                                activity.resources.displayMetrics.heightPixels - location[1] - time.height
                        }
                        width = ListPopupWindow.WRAP_CONTENT
                        // On every version except API 24 the height wraps its content.
                        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N) height = ListPopupWindow.WRAP_CONTENT

                        // The popup is not shown once the activity is finishing.
                        if (!activity.isFinishing) {
                            show()
                        }
                    }
                }

                else -> throw NullPointerException()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a RESULT_OK reply to the next-page request closes this page; any other result
        // leaves it open.
        if (resultCode == RESULT_OK && requestCode == 110) {
            finish()
        }
    }
}
