/*
 * Shows a fixed list of four agreement entries in a RecyclerView and opens the tapped one through
 * the item's own action. initData fills the lazily created adapter, and initView attaches that
 * same adapter with a vertical LinearLayoutManager. The click listener reads the tapped FunModel
 * back from the adapter's data, so positions follow the list order set in initData.
 */
package com.zendelia.youxin.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lee.module_common.base.BaseActivity
import com.lee.module_common.bean.ActionBarConfig
import com.zendelia.boyindai.R
import com.zendelia.youxin.FunModel
import com.zendelia.youxin.UrlType
import app.adapter.ConvertAdapter
import com.zendelia.youxin.config.Config
import kotlinx.android.synthetic.main.activity_protocol.*

@Route(path = "/mine/proto")
class ProtocolActivity : BaseActivity() {

    // Inflates item_protocol for each row, and ProtocolItemConverter binds the rows.
    private val adapter: ConvertAdapter<FunModel> by lazy {
        ConvertAdapter(
            R.layout.item_protocol,
            ProtocolItemConverter()
        )
    }

    override fun initData() {
        // Entries have ids 201 to 204 and are all web pages that need no login; three URLs are
        // written inline, while the third comes from Config.H5_PRO_SQ.
        val list = listOf(
            FunModel(
                201,
                "《用户注册服务协议》",
                arrow=1,
                url = "https://agreements.example/docs/yhzcfwxy.html",
                type = UrlType.WEB,
                needLogin = false
            ),
            FunModel(
                202,
                "《隐私政策》",
                arrow=1,
                url = "https://agreements.example/docs/yszc_sx.html",
                type = UrlType.WEB,
                needLogin = false
            ),
            FunModel(
                203,
                "《个人信息授权申明》",
                arrow=1,
                url = Config.H5_PRO_SQ,
                type = UrlType.WEB,
                needLogin = false
            ),
            FunModel(
                204,
                "《贷款知情书》",
                arrow=1,
                url = "https://agreements.example/docs/dkzqs.html",
                type = UrlType.WEB,
                needLogin = false
            ),
        )

        // setList replaces any data the adapter already holds.
        adapter.setList(list)
    }

    override fun initView() {
        titleView.text = "我的协议"

        val layoutManager = LinearLayoutManager(this)
        recyclerview.layoutManager = layoutManager
        recyclerview.adapter = adapter
    }

    override fun getLayoutId() = R.layout.activity_protocol

    override fun initListener() {
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as FunModel
            // Does nothing when the item has no action; the null argument goes to navigate as its
            // third parameter.
            item.action?.navigate(this@ProtocolActivity, item, null)
        }
    }

    class ProtocolItemConverter : ConvertAdapter.ConvertCallback<FunModel> {
        /**
         * Binds only the name; arrow, url and the other fields are not used in the row.
         */
        override fun onConvert(holder: BaseViewHolder, item: FunModel) {
            holder.setText(R.id.tvName, item.name)
        }
    }

    override fun onMessageEvent(configBean: ActionBarConfig) {}
}
