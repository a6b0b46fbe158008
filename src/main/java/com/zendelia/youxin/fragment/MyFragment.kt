/*
 * Builds the "mine" tab, which shows the saved user's nickname and a three-column grid of function
 * entries fetched from the server. onFirstLoad fills in the name and starts a refresh. onRefresh
 * requests location 3's entries, and showFunctions maps each one to a FunModel, adding a settings
 * entry at the end. showError shows only that settings entry, so the grid is never left empty
 * after a failure. Fixed header links use shared NavClickListener instances.
 */
package com.zendelia.youxin.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.ToastUtils
import com.lee.module_common.base.BaseFragment
import com.lee.module_common.bean.ActionBarConfig
import com.lee.module_common.net.NetworkCallbackAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.zendelia.boyindai.R
import com.zendelia.youxin.FunModel
import com.zendelia.youxin.UrlType
import com.zendelia.youxin.activity.OrderActivity
import app.adapter.MyFunctionAdapter
import com.zendelia.youxin.entity.ListByLocationBean
import com.zendelia.youxin.entity.UserInfo
import com.zendelia.youxin.net.YocService
import app.loans.presenter.MineFunCallback
import app.loans.presenter.MineFunPresenter
import app.loans.view.MineFunView

class MyFragment : BaseFragment(), MineFunView, OnRefreshListener {

    private var menuItems = mutableListOf<FunModel>()
    private val adapter by lazy { MyFunctionAdapter() }
    private val presenter by lazy { MineFunPresenter(context!!, this) }

    // Opens a fixed route: 0 settings, 1 protocol, 2 about, 3 feedback.
    internal class NavClickListener(private val type: Int) : View.OnClickListener {
        override fun onClick(view: View) {
            when (type) {
                0 -> {
                    ARouter.getInstance().build("/mine/setting").navigation()
                }
                1 -> {
                    ARouter.getInstance().build("/mine/proto").navigation()
                }
                2 -> {
                    ARouter.getInstance().build("/mine/about").navigation()
                }
                3 -> {
                    ARouter.getInstance().build("/mine/feed").navigation()
                }
            }
        }

        /**
         * One shared listener per destination, reused by every view that opens it.
         */
        companion object {
            val SETTINGS = NavClickListener(0)
            val PROTOCOL = NavClickListener(1)
            val ABOUT = NavClickListener(2)
            val FEEDBACK = NavClickListener(3)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_my, container, false)
    }

    override fun initView() {
        val refreshLayout = view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        refreshLayout.setOnRefreshListener(this)
        // This page only refreshes; it has no paging.
        refreshLayout.setEnableLoadMore(false)

        val manager = GridLayoutManager(context, 3)
        view!!.findViewById<RecyclerView>(R.id.recyclerview).let {
            it.layoutManager = manager
            it.adapter = adapter
        }
    }

    override fun initListener() {
        adapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as FunModel
            // An entry with no route is not opened; a toast is shown instead.
            if (item.route.isEmpty()) {
                ToastUtils.showLong("敬请期待")
                return@setOnItemClickListener
            }
            // Navigation is handed to the entry's own action, which gets the context, the entry
            // and this fragment.
            item.action!!.navigate(context, item, this)
        }
        view?.findViewById<ImageView>(R.id.ivSett)?.setOnClickListener(NavClickListener.SETTINGS)
        view?.findViewById<TextView>(R.id.tvProto)?.setOnClickListener(NavClickListener.PROTOCOL)
        view?.findViewById<TextView>(R.id.tvAbout)?.setOnClickListener(NavClickListener.ABOUT)
        view?.findViewById<TextView>(R.id.tvIdea)?.setOnClickListener(NavClickListener.FEEDBACK)
        view?.findViewById<ConstraintLayout>(R.id.layout_order)?.apply {
            setOnClickListener {
                startActivity(Intent(this@MyFragment.context, OrderActivity::class.java))
            }
        }
    }

    override fun onFirstLoad() {
        val user = GsonUtils.fromJson(
            SPStaticUtils.getString("SP_USER", GsonUtils.toJson(UserInfo())),
            UserInfo::class.java
        )
        view!!.findViewById<TextView>(R.id.tvUserName).text = user.nickName
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
    }

    override fun onMessageEvent(config: ActionBarConfig) {}

    override fun onRefresh(refreshLayout: RefreshLayout) {
        showLoading()
        // Requests the entries for location 3; the callback wraps the presenter, and both result
        // paths here hide the loading indicator and finish the refresh.
        YocService.instance.getApi(presenter.context).listByLocation(3)
            .enqueue(NetworkCallbackAdapter(MineFunCallback(presenter)))
    }

    override fun showFunctions(menus: List<ListByLocationBean>) {
        // A fresh list on each result, so a refresh replaces the old entries instead of adding to
        // them.
        menuItems = mutableListOf()
        menus.forEach {
            val fun1 = FunModel().apply {
                name = it.name
                iconUrl = it.logo
            }
            when (it.jumpType) {
                1 -> {
                    // For native entries, only these three names get a route here; any other name
                    // keeps FunModel's default route.
                    when (it.name) {
                        "我的协议" -> fun1.route = "/mine/proto"
                        "关于我们" -> fun1.route = "/mine/about"
                        "意见反馈" -> fun1.route = "/mine/feed"
                    }
                    fun1.type = UrlType.NATIVE
                }
                2 -> {
                    fun1.setWebUrl(it.jumpUrl)
                    // Any jumpType other than 1 or 2 keeps only the name and icon.
                    fun1.type = UrlType.WEB
                }
                else -> {}
            }
            menuItems.add(fun1)
        }
        // Settings is always added last; for example, three server entries give a grid of four.
        menuItems.add(
            FunModel(
                301, "设置",
                R.mipmap.ic_fun_idea,
                route = "/mine/setting", type = UrlType.NATIVE
            )
        )
        adapter.setNewInstance(menuItems)
        hideLoading()
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
    }

    override fun showError(error: String) {
        // On failure, only the settings entry is shown, so the user can still reach settings.
        menuItems = mutableListOf()
        menuItems.add(
            FunModel(
                301, "设置",
                R.mipmap.ic_fun_idea,
                route = "/mine/setting", type = UrlType.NATIVE
            )
        )
        adapter.setNewInstance(menuItems)
        hideLoading()
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        // The error text is shown after the grid is reset and the refresh has ended.
        ToastUtils.showLong(error)
    }
}
