/*
 * Second identity step: it fills six tag groups with fixed choices and wires its buttons to
 * ChoiceClickListener and ActionClickListener, which read the same views back by id. The
 * companion's showPopup builds the yes/no list popup that those listeners open, reusing one lazily
 * created adapter. The screen closes itself when an ActionBarConfig event tagged TAG_IDENTITY_AUTH
 * arrives.
 */
package com.zendelia.youxin.activity

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.ListPopupWindow
import com.lee.module_common.bean.ActionBarConfig
import app.common.core.widget.flow.TagAdapter
import app.adapter.SpinnerAdapter
import app.listener.IdentityTypeListener
import com.lee.module_common.base.BaseActivity
import com.lee.module_common.widgets.flowlayout.FlowLayout
import com.lee.module_common.widgets.flowlayout.TagFlowLayout
import com.zendelia.boyindai.R

class IdentityAuth2Activity : BaseActivity() {

    /**
     * Assigned only inside showPopup. Reading it before the first popup is opened throws
     * UninitializedPropertyAccessException.
     */
    lateinit var popupWindow: ListPopupWindow

    /**
     * Built on first use and shared by every popup. Its items are swapped on each showPopup call.
     */
    val popupAdapter by lazy {
        SpinnerAdapter(
            this
        )
    }

    /**
     * Each list backs one TagFlowLayout. The list order fixes the tag positions that a selection
     * refers to.
     */
    var socialItems = listOf("未缴纳", "未满6个月", "6个月以上")
    var fundItems = listOf("无公积金", "未满6个月", "6个月以上")
    var houseItems = listOf("无房产", "有房不抵押", "有房可抵押")
    var carItems = listOf("无车产", "有车不抵押", "有车可抵押")
    var insuranceItems = listOf("无保单", "缴纳未满1年", "缴纳1年以上")
    var sesameItems = listOf("无芝麻分", "600分以下", "600～650分", "650～700分", "700分以上")
    var yesNoItems = arrayListOf("有", "无")

    override fun initTitle() {
        titleView.setText("身份认证")
    }

    /**
     * Lets another screen close this step by posting the shared tag.
     */
    override fun onMessageEvent(msg: ActionBarConfig) {
        if (msg.hasTag("TAG_IDENTITY_AUTH")) {
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_auth2_identity
    }

    /**
     * Binds each group by id. ActionClickListener later checks the same ids for a selection, so
     * the ids must stay in step.
     */
    override fun initView() {
        val viewSocial: TagFlowLayout = findViewById(R.id.tagSocial)
        viewSocial.adapter = object : TagAdapter<String>(socialItems) {
            override fun getView(parent: FlowLayout, position: Int, s: String): View {
                // attachToRoot is false because the flow layout adds the returned view itself.
                val view = LayoutInflater.from(this@IdentityAuth2Activity).inflate(R.layout.tv, parent, false)
                (view as TextView).text = s
                return view
            }
        }

        val viewFund: TagFlowLayout = findViewById(R.id.tagFund)
        viewFund.adapter = object : TagAdapter<String>(fundItems) {
            override fun getView(parent: FlowLayout, position: Int, s: String): View {
                val view = LayoutInflater.from(this@IdentityAuth2Activity).inflate(R.layout.tv, parent, false)
                (view as TextView).text = s
                return view
            }
        }

        val viewHouse: TagFlowLayout = findViewById(R.id.tagHouse)
        viewHouse.adapter = object : TagAdapter<String>(houseItems) {
            override fun getView(parent: FlowLayout, position: Int, s: String): View {
                val view = LayoutInflater.from(this@IdentityAuth2Activity).inflate(R.layout.tv, parent, false)
                (view as TextView).text = s
                return view
            }
        }

        val viewCar: TagFlowLayout = findViewById(R.id.tagCar)
        viewCar.adapter = object : TagAdapter<String>(carItems) {
            override fun getView(parent: FlowLayout, position: Int, s: String): View {
                val view = LayoutInflater.from(this@IdentityAuth2Activity).inflate(R.layout.tv, parent, false)
                (view as TextView).text = s
                return view
            }
        }

        val viewIns: TagFlowLayout = findViewById(R.id.tagIns)
        viewIns.adapter = object : TagAdapter<String>(insuranceItems) {
            override fun getView(parent: FlowLayout, position: Int, s: String): View {
                val view = LayoutInflater.from(this@IdentityAuth2Activity).inflate(R.layout.tv, parent, false)
                (view as TextView).text = s
                return view
            }
        }

        val viewSes: TagFlowLayout = findViewById(R.id.tagSes)
        viewSes.adapter = object : TagAdapter<String>(sesameItems) {
            override fun getView(parent: FlowLayout, position: Int, s: String): View {
                val view = LayoutInflater.from(this@IdentityAuth2Activity).inflate(R.layout.tv, parent, false)
                (view as TextView).text = s
                return view
            }
        }

        // The safe call skips wiring when the row is absent from the layout.
        findViewById<TextView>(R.id.tvCard)?.setOnClickListener(ChoiceClickListener(0, this))
        findViewById<TextView>(R.id.tvWld)?.setOnClickListener(ChoiceClickListener(1, this))
    }

    override fun initListener() {
        findViewById<TextView>(R.id.tvPro)?.setOnClickListener(ActionClickListener(0, this))
        findViewById<TextView>(R.id.tvGo)?.setOnClickListener(ActionClickListener(1, this))
    }

    companion object {

        /**
         * A new ListPopupWindow is created and stored on each call, replacing the previous
         * reference.
         */
        fun showPopup(activity: IdentityAuth2Activity, anchor: View, dataList: List<String>, isCard: Boolean) {
            activity.popupWindow = ListPopupWindow(activity)
            // The adapter is refreshed before being attached, so the popup opens showing dataList.
            activity.popupAdapter.items = dataList
            activity.popupAdapter.notifyDataSetChanged()

            activity.popupWindow.setAdapter(activity.popupAdapter)
            activity.popupWindow.anchorView = anchor
            activity.popupWindow.isModal = true
            // The item listener receives the row flag and the same list, so the clicked position
            // maps to its text.
            activity.popupWindow.setOnItemClickListener(IdentityTypeListener(activity, isCard, dataList))

            // On API 24 only, the height is set to the space below the anchor. For example, screen
            // height 1920, anchor top 600 and anchor height 120 give 1920 − 600 − 120 = 1200.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                val location = IntArray(2)
                anchor.getLocationInWindow(location)
                val resources = activity.resources
                val height = resources.displayMetrics.heightPixels - location[1] - anchor.height
                activity.popupWindow.height = height
            }
            activity.popupWindow.width = ListPopupWindow.WRAP_CONTENT
            // All other API levels let the popup wrap its content instead.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N) activity.popupWindow.height = ListPopupWindow.WRAP_CONTENT
            // Showing a popup on a finishing activity is skipped.
            if (!activity.isFinishing) {
                activity.popupWindow.show()
            }
        }
    }
}
