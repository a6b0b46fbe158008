/*
 * Lists the user's loan orders in one RecyclerView whose contents are swapped per tab. initData
 * fills three in-memory lists from stored preferences, then calls switchTab(0). switchTab decides
 * which list feeds the shared adapter, whether the list or the tvEmpty text is visible, and which
 * title appears. The tab strip is built by OrderNavigatorAdapter, which is handed this activity.
 * Tapping a row sends its LoanInfo to OrderDetailActivity as the "product_detail" extra.
 */
package com.zendelia.youxin.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lee.module_common.base.BaseActivity
import com.zendelia.boyindai.R
import com.zendelia.youxin.entity.LoanInfo
import com.zendelia.youxin.entity.UserInfo

import com.lee.module_common.bean.ActionBarConfig
import com.zendelia.youxin.util.formatAmount

import app.adapter.ConvertAdapter
import app.core.UserSession
import app.listener.OrderNavigatorAdapter

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class OrderActivity : BaseActivity() {
    /**
     * Indexed by the tab number given to switchTab, which copies the matching entry into the title
     * bar.
     */
    val tabTitles = arrayListOf("全部订单", "审核中", "未通过", "已放款", "已完成")

    /**
     * Backs tab 0 and gets one entry for each seeding condition met in initData, so it holds zero,
     * one or two orders.
     */
    private val allOrders = mutableListOf<LoanInfo>()
    /**
     * Backs tab 1 only and is filled together with allOrders when UserSession.hasOrderType() is
     * true.
     */
    private val reviewingOrders = mutableListOf<LoanInfo>()
    /**
     * Shared by tabs 2, 3 and 4, and filled only when the stored user's phone equals the value
     * checked in initData.
     */
    private val closedOrders = mutableListOf<LoanInfo>()

    override fun getLayoutId() = R.layout.activity_order

    /**
     * Sets up the tab strip and the list; with isAdjustMode false the tabs keep their own widths
     * rather than being stretched to fill the strip.
     */
    override fun initView() {
        val commonNavigator = CommonNavigator(this)
        commonNavigator.isAdjustMode = false
        commonNavigator.adapter = OrderNavigatorAdapter(this)
        val magicIndicator: MagicIndicator = findViewById(R.id.magicIndicator)
        magicIndicator.navigator = commonNavigator

        val layoutManager = LinearLayoutManager(this)
        val rv: RecyclerView = findViewById(R.id.recyclerview)
        rv.layoutManager = layoutManager
        // This is the same view as rv, found again; reading mAdapter here creates the lazy adapter
        // and attaches it.
        val rv1: RecyclerView = findViewById(R.id.recyclerview)
        rv1.adapter = mAdapter
    }

    override fun initData() {
        // Both entries are built from equal arguments, so tabs 0 and 1 show the same order; the
        // time text comes from the "TIME" key of the default SharedPreferences.
        if (UserSession.hasOrderType()) {
            allOrders.add(
                LoanInfo(
                    textApplyCondition = SPUtils.getInstance().getString("TIME"),
                    maxAmount = 50000,
                    textProName = "示例产品-大额分期",
                    textData = 10002078,
                    textProLogo = "9",
                    type = 1,
                    pname = "20200721/1595300502554.png",
                    iconRes = R.mipmap.ic_app_logo,
                    result = "0.4"
                )
            )
            reviewingOrders.add(
                LoanInfo(
                    textApplyCondition = SPUtils.getInstance().getString("TIME"),
                    maxAmount = 50000,
                    textProName = "示例产品-大额分期",
                    textData = 10002078,
                    textProLogo = "9",
                    type = 1,
                    pname = "20200721/1595300502554.png",
                    iconRes = R.mipmap.ic_app_logo,
                    result = "0.4"
                )
            )
        }
        // Parses the user JSON stored under "SP_USER", falling back to the JSON of a default
        // UserInfo, so a missing entry yields a default user instead of null.
        if (GsonUtils.fromJson(
                SPStaticUtils.getString("SP_USER", GsonUtils.toJson(UserInfo())),
                UserInfo::class.java
            ).userPhone == "10000000000"
        ) {
            // These orders have type 2, which the row binder labels as completed and the detail
            // screen prices with its second fixed fee set.
            allOrders.add(
                LoanInfo(
                    textApplyCondition = "2020年11月25日10:28:46",
                    maxAmount = 50000,
                    textProName = "示例产品-大额分期",
                    textData = 100020720,
                    textProLogo = "6",
                    type = 2,
                    pname = "20200721/1595300502554.png",
                    iconRes = R.mipmap.ic_app_logo,
                    result = "1"
                )
            )
            closedOrders.add(
                LoanInfo(
                    textApplyCondition = "2020年11月25日10:28:46",
                    maxAmount = 50000,
                    textProName = "示例产品-大额分期",
                    textData = 100020720,
                    textProLogo = "6",
                    type = 2,
                    pname = "20200721/1595300502554.png",
                    iconRes = R.mipmap.ic_app_logo,
                    result = "1"
                )
            )
        }

        // Opens on tab 0, so the first screen shows allOrders.
        switchTab(0)
    }

    override fun initListener() {
        // adapter.data is whichever list switchTab set last, so the position indexes into the list
        // of the tab that is showing.
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as LoanInfo;
            startActivity(
                Intent(this, OrderDetailActivity::class.java)
                    .also {
                        // OrderDetailActivity reads this key back with getSerializableExtra and
                        // casts it, so LoanInfo has to stay Serializable.
                        it.putExtra("product_detail", item)
                    }
            )
        }
    }

    override fun onMessageEvent(actionBarConfig: ActionBarConfig) {

    }

    /**
     * Lazy, so initView, switchTab and the click listener all share one instance; onConvert runs
     * for each row that is bound.
     */
    private val mAdapter: ConvertAdapter<LoanInfo> by lazy {
        ConvertAdapter<LoanInfo>(R.layout.item_order, object :
            ConvertAdapter.ConvertCallback<LoanInfo> {
            override fun onConvert(holder: BaseViewHolder, item: LoanInfo) {
                // tvType shows the completed label only for type 2, and any other type, including
                // 1, shows the under-review label. For example, textData 10002078 makes tvLimit
                // read "期限：10002078个月".
                holder
                    .setText(R.id.tvAppName, item.textProName)
                    .setText(R.id.tvMoney, item.maxAmount.formatAmount())
                    .setText(R.id.tvTime, item.textApplyCondition)
                    .setText(
                        R.id.tvLimit, StringBuilder().apply {
                            append("期限：")
                            append(item.textData)
                            append("个月")
                        }.toString()
                    )
                    .setText(
                        R.id.tvType,
                        if (item.type == 2) "已完成" else {
                            "审核中"
                        }
                    )
                // A logo that does not start with "http" is treated as relative and gets the
                // "image_address" preference put in front of it, so the seeded "9" and "6" load as
                // that base plus the digit.
                val logoUrl = StringBuilder().apply {
                    if (!item.textProLogo.startsWith("http")) {
                        append(SPStaticUtils.getString("image_address", ""))
                    }
                    append(item.textProLogo)
                }
                // The same placeholder is used while loading and on failure. RoundedCorners(8)
                // rounds the corners by 8 pixels after the center crop.
                Glide.with(this@OrderActivity)
                    .load(logoUrl.toString())
                    .apply(
                        RequestOptions()
                            .placeholder(R.mipmap.ic_app_logo_place)
                            .error(R.mipmap.ic_app_logo_place)
                            .centerCrop()
                            .transform(RoundedCorners(8))
                    )
                    .into(holder.getView<ImageView>(R.id.ivLogo))
            }
        })
    }

    /**
     * A tab outside 0..4 matches no branch and leaves the screen as it was. Tabs 2 and 3 show
     * tvEmpty and hide the list while still loading closedOrders into the adapter. Tab 4 shows
     * that same list.
     */
    fun switchTab(tab: Int) {
        when (tab) {
            0 -> {
                //全部
                titleView.text = tabTitles[0]
                findViewById<TextView>(R.id.tvEmpty).visibility = View.GONE
                findViewById<RecyclerView>(R.id.recyclerview).visibility = View.VISIBLE
                mAdapter.setList(allOrders)
            }
            1 -> {
                //审核中
                titleView.text = tabTitles[1]
                findViewById<TextView>(R.id.tvEmpty).visibility = View.GONE
                findViewById<RecyclerView>(R.id.recyclerview).visibility = View.VISIBLE
                mAdapter.setList(reviewingOrders)
            }
            2 -> {
                //未通过
                titleView.text = tabTitles[2]
                findViewById<TextView>(R.id.tvEmpty).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.recyclerview).visibility = View.GONE
                mAdapter.setList(closedOrders)
            }
            3 -> {
                //已放款
                titleView.text = tabTitles[3]
                findViewById<TextView>(R.id.tvEmpty).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.recyclerview).visibility = View.GONE
                mAdapter.setList(closedOrders)
            }
            4 -> {
                //已完成
                titleView.text = tabTitles[4]
                findViewById<TextView>(R.id.tvEmpty).visibility = View.GONE
                findViewById<RecyclerView>(R.id.recyclerview).visibility = View.VISIBLE
                mAdapter.setList(closedOrders)
            }
        }
    }
}
