/*
 * Shows the home screen's headline loan figures and sends taps to the order, identity-auth and
 * article screens. A pull-to-refresh, started automatically on first load, resets the page to 1
 * and asks the service for product types through a callback holding the presenter.
 * showProductTypes then requests the loan list for the first type, and showLoanList fills the
 * labels from the first loan it gets. That loan is kept in loanInfo and passed to identity auth on
 * a tap. showError steps the page back, ends loading and the refresh, and shows a toast.
 */
package com.zendelia.youxin.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.ToastUtils
import com.lee.module_common.base.BaseFragment
import com.zendelia.youxin.activity.IdentityAuthActivity
import com.zendelia.youxin.activity.OrderActivity
import com.zendelia.youxin.activity.WenZhang1Activity
import com.zendelia.youxin.activity.WenZhang2Activity
import com.zendelia.youxin.activity.WenZhang3Activity
import com.zendelia.youxin.entity.ExposureProductInfo
import com.zendelia.youxin.entity.HomeBannerInfo
import com.zendelia.youxin.entity.LoanInfo
import com.zendelia.youxin.entity.ProductTypesInfo
import com.zendelia.youxin.net.YocService
import androidx.collection.ArrayMap
import com.lee.module_common.bean.ActionBarConfig
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.core.UserSession
import app.core.WebNavigator
import app.ui.DebouncedClickListener
import app.loans.presenter.HomePresenter
import app.loans.presenter.HomePresenterPageCallback
import app.loans.presenter.HomePresenterTypesCallback
import app.loans.view.HomeView
import kotlinx.android.synthetic.main.fragment_home.*

class HomeFragment : BaseFragment(), HomeView, OnRefreshListener {
    // Page number sent with the loan-list request; each refresh sets it to 1 and each error lowers
    // it by one, never below 0.
    private var currentPage = 1
    // Starts as an empty LoanInfo, so a tap on ivReceive before any list arrives passes this
    // default to identity auth.
    private var loanInfo = LoanInfo()
    // Built on first use, which needs the fragment attached because context is forced non-null.
    private val presenter: Lazy<HomePresenter> = lazy {
        HomePresenter(context!!, this)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(com.zendelia.boyindai.R.layout.fragment_home, container, false)
    }

    // currentPage has to be reset here, before showProductTypes reads it for the list request.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        currentPage = 1
        showLoading()
        val homePresenter = presenter.value
        YocService.instance.getProductTypes(homePresenter.context, HomePresenterTypesCallback(homePresenter))
    }

    // Also runs again on the identity-auth event, so the icon follows the session's order state
    // after auth.
    override fun initData() {
        // 根据订单类型 动态设置图标
        if (UserSession.hasOrderType()) ivReceive?.setImageResource(
            com.zendelia.boyindai.R.mipmap.ic_in_review
        )
        else ivReceive?.setImageResource(com.zendelia.boyindai.R.mipmap.ic_receive)
        // 注册刷新回调
        refreshLayout.setOnRefreshListener(this)
        // Only refresh is offered and there is no load-more path, so page 1 is the only page ever
        // requested.
        refreshLayout.setEnableLoadMore(false)
    }


    override fun initListener() {
        ivBanner?.let {
            it.setOnClickListener(
                DebouncedClickListener(it) {
                    WebNavigator.openWebPageWithParams(
                        context,
                        "http://report.h5.example/#/wxchannleInvite",
                        "检测报告"
                    )
                }
            )
        }

        ivReceive?.let {
            it.setOnClickListener(DebouncedClickListener(it) {
                // The order state is read again at tap time, since it may have changed after
                // initData set the icon.
                if (UserSession.hasOrderType()) {
                    ivReceive?.setImageResource(com.zendelia.boyindai.R.mipmap.ic_in_review)
                    startActivity(Intent(context, OrderActivity::class.java))
                } else {
                    ivReceive?.setImageResource(com.zendelia.boyindai.R.mipmap.ic_receive)
                    startActivity(Intent(context, IdentityAuthActivity::class.java).putExtra("product_detail",loanInfo))
                }
            })
        }

        // 设置文章点击跳转
        layout_w1?.setOnClickListener { startActivity(Intent(context, WenZhang1Activity::class.java)) }
        layout_w2?.setOnClickListener { startActivity(Intent(context, WenZhang2Activity::class.java)) }
        layout_w3?.setOnClickListener { startActivity(Intent(context, WenZhang3Activity::class.java)) }

    }

    override fun onMessageEvent(msg: ActionBarConfig) {
        when {
            // Any other tag is ignored.
            msg.isTag("TAG_IDENTITY_AUTH") -> initData()
            else -> {
            }
        }
    }

    override fun showProductTypes(list: MutableList<ProductTypesInfo>) {
        // No types means no detail request is sent; the loading and the refresh end here.
        if (list.isEmpty()) {
            hideLoading()
            refreshLayout?.finishRefresh()
            return
        }
        val homePresenter = presenter.value
        // Only the first type's id is used for the list request.
        val id = list.first().id
        // 动态筛选
        val mold = SPStaticUtils.getString("filter_value", "-1")
        val params = ArrayMap<String, String>()
        params.put("id", id)
        params.put("currentPage", currentPage.toString())
        // Asks for up to 50 loans, though only the first one is shown.
        params.put("pageSize", 50.toString())
        params.put("mold", mold)
        YocService.instance.getLoanList(homePresenter.context, params, HomePresenterPageCallback(homePresenter))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onFirstLoad() {
        refreshLayout.autoRefresh()
    }

    override fun showError(s: String) {
        // Undoes the page step: after a failed refresh from page 1 this leaves 0 until the next
        // refresh sets it back to 1.
        if (currentPage > 0) {
            currentPage--
        }
        hideLoading()
        ToastUtils.showLong(s)
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
    }

    override fun showLoanList(list: MutableList<LoanInfo>) {
        hideLoading()
        refreshLayout?.finishRefresh()
        // An empty page leaves the figures as they were.
        loanInfo = list.firstOrNull() ?: return
        // Name, logo, rate and maximum are set to fixed values over what the server sent; textData
        // is the only shown field kept as received.
        loanInfo.textProName = "示例贷-大额分期"
        loanInfo.textProLogo = "20200721/1595300502554.png"
        loanInfo.interestRate = "0.4"
        loanInfo.maxAmount = 50000
        tvMoney?.text=loanInfo.maxAmount.toString()
        // With the rate set to "0.4", the label ends in 0.4%.
        tvRate?.text="月费率最低${loanInfo.interestRate}%"
        tvAppName?.text=loanInfo.textProName
        tvTime?.text="最快${loanInfo.textData}分钟到账"
    }

    override fun showExposure(info: ExposureProductInfo) {

    }

    override fun showBanners(list: MutableList<HomeBannerInfo>) {

    }
}
