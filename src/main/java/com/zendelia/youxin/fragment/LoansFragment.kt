/*
 * Shows loan products in a two-column grid that pages through results with pull-to-refresh and
 * load-more, plus a drop-down popup listing product types. A refresh or load-more changes page and
 * calls loadData, which first requests the product types; showProductTypes then requests the loan
 * list for the current page using the first type's id. showLoanList or showError finally ends the
 * loading indicator and the refresh or load-more. The page field is the shared state tying these
 * steps together.
 */
package com.zendelia.youxin.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.ToastUtils
import com.lee.module_common.base.BaseFragment
import com.lee.module_common.bean.ActionBarConfig
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.zendelia.boyindai.R
import com.zendelia.youxin.activity.ProductDetailActivity
import app.adapter.LoanAdapter
import app.adapter.ProductTypeAdapter
import app.dialog.SupplierPopup
import com.zendelia.youxin.entity.LoanInfo
import com.zendelia.youxin.entity.ProductTypesInfo
import app.loan.filter.FilterResetListener
import app.loan.filter.ProductTypeSelector
import com.zendelia.youxin.net.YocService
import app.loans.presenter.LoansPresenter
import app.loans.presenter.LoansPresenterTypesCallback
import app.loans.view.LoansView
import java.util.ArrayList

class LoansFragment: BaseFragment(), LoansView, OnRefreshLoadMoreListener {

    /**
     * One-based page number sent with the loan request; onRefresh sets it to 1 and onLoadMore
     * increments it.
     */
    var page = 1
    /**
     * Types from the last successful type request, shown in the popup list each time it opens.
     */
    var productTypes = mutableListOf<ProductTypesInfo>()
    @JvmField
    var menuPopup: PopupWindow? = null

    val presenter by lazy { LoansPresenter(context!!, this) }
    val adapter by lazy { LoanAdapter() }
    val menuAdapter by lazy { ProductTypeAdapter() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_loans, container, false)
    }

    override fun initView() {
        view?.findViewById<TextView>(R.id.tv_toolbar_title)?.text = "贷款搜索"
        val refreshLayout = view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        refreshLayout.setOnRefreshListener(this@LoansFragment)
        refreshLayout.setOnLoadMoreListener(this@LoansFragment)
        val manager = GridLayoutManager(context, 2)
        view!!.findViewById<RecyclerView>(R.id.recyclerview).let {
            it.layoutManager = manager
            it.adapter = adapter
        }

        val contentView = View.inflate(context, R.layout.popwin_supplier_list, null)
        menuPopup = SupplierPopup(
            contentView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ).apply { isOutsideTouchable = true }
        // A background drawable is set so that touches outside the popup can dismiss it on older
        // platform versions.
        menuPopup!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val menuList = contentView.findViewById<RecyclerView>(R.id.recyclerview)
        val layoutSearchFilter = contentView.findViewById<LinearLayout>(R.id.popup_content)
        val menuLayoutManager = LinearLayoutManager(context)
        menuList.layoutManager = menuLayoutManager
        menuList.adapter = menuAdapter

        // Both listeners get the fragment itself, so they can call back into it, for example
        // resetLoanList or loadData.
        layoutSearchFilter.setOnClickListener(FilterResetListener(this))
        menuAdapter.setOnItemClickListener(ProductTypeSelector(this))
    }

    override fun initListener() {
        view?.findViewById<TextView>(R.id.tvSearch)?.apply {
            setOnClickListener {
                // The popup list is refilled on every open, so it shows the latest types; before
                // any load it is empty.
                menuAdapter.setNewInstance(productTypes)
                // Anchored below the search bar.
                menuPopup!!.showAsDropDown(view?.findViewById<LinearLayout>(R.id.layout_search))
            }
        }
        adapter.setOnItemClickListener { adapter, _, position ->
            val product = adapter.data[position] as LoanInfo
            // The tapped LoanInfo is passed whole to the detail screen under the "product_detail"
            // key.
            startActivity(Intent(context, ProductDetailActivity::class.java).putExtra("product_detail", product))
        }
    }

    // Back to page 1 with an empty list, so the next results replace what was shown.
    fun resetLoanList() {
        page = 1
        adapter.setNewInstance(mutableListOf<LoanInfo>())
    }

    // Requests the product types; the loan list is loaded in showProductTypes.
    fun loadData() {
        showLoading()
        YocService.instance.getProductTypes(presenter.context, LoansPresenterTypesCallback(presenter))
    }

    override fun showProductTypes(typeList: List<ProductTypesInfo>) {
        // With no types, no loan request is made; the loading and the refresh or load-more end here.
        if (typeList.isEmpty()) {
            hideLoading()
            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
            return
        }
        // Copied into a new list, so the popup adapter never holds the list the callback passed
        // in.
        this.productTypes = ArrayList(typeList)
        val productTypeId = typeList.first().id
        // A saved sort choice under "filter_value" is sent as is; "-1" is sent when none was
        // saved.
        val sortType = SPStaticUtils.getString("filter_value", "-1")
        LoansPresenter.loadLoanList(presenter, page, 0, productTypeId, sortType, 2)
    }

    override fun showLoanList(loanList: List<LoanInfo>) {
        hideLoading()
        if (page == 1) {
            // Page 1 replaces the list, and later pages are appended, so a refresh never
            // duplicates rows.
            adapter.setNewInstance(loanList as MutableList<LoanInfo>)
        } else {
            adapter.addData(loanList)
        }
        // A short page means there is nothing more to load.
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableLoadMore(loanList.size >= 50)
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
    }

    override fun onFirstLoad() {
        // Starts the refresh animation, which calls onRefresh and so begins the whole load chain.
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
    }

    override fun onMessageEvent(config: ActionBarConfig) {}

    override fun showError(error: String) {
        // Steps the page back one, so a retried load-more asks for the page that failed.
        if (page > 0) page--
        hideLoading()
        ToastUtils.showLong(error)
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        loadData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page++
        loadData()
    }
}
