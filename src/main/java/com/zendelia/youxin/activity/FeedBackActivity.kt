/*
 * Complaint feedback screen: it collects a product name, a title, content text and picked gallery
 * images. initView connects a horizontal image list to ImagePickerAdapter, and initListener wires
 * up submit, image picking, image deletion and a character counter. imagePaths is the list shared
 * with the adapter, which is reassigned and refreshed after every change. clickedPosition carries
 * the tapped slot from the click to the later onActivityResult call.
 */
package com.zendelia.youxin.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.os.Handler
import android.provider.MediaStore
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.lee.module_common.base.BaseActivity
import com.zendelia.boyindai.R

import common.view.BaseView
import com.lee.module_common.bean.ActionBarConfig
import app.adapter.ImagePickerAdapter
import app.ui.getTextValue
import app.ui.watchText

import kotlinx.android.synthetic.main.activity_feed_back.*

import java.util.Objects

/**
 * 投诉反馈
 */
@Route(path = "/mine/feed")
class FeedBackActivity : BaseActivity(), BaseView {
    /**
     * Starts with the single entry "add", so the adapter has one item before any image is picked.
     */
    val imagePaths: MutableList<String> = arrayListOf("add")

    /**
     * Filled by the router injector from the PRODUCT_NAME extra; initData copies it into the
     * product name field.
     */
    @JvmField
    @Autowired(name = "PRODUCT_NAME")
    var productName: String? = ""
    var adapter: ImagePickerAdapter? = null
    /**
     * Set on each item tap and read in onActivityResult to choose between replacing an entry and
     * appending one.
     */
    var clickedPosition: Int = 0//点击的position
    override fun getLayoutId(): Int {
        return R.layout.activity_feed_back
    }

    override fun onMessageEvent(event: ActionBarConfig?) {
    }

    override fun initView() {
        centerTitle.text = "投诉反馈"
        adapter = ImagePickerAdapter(this)
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL
        feed_back_recycle.layoutManager = linearLayoutManager
        feed_back_recycle.adapter = adapter
    }

    override fun initListener() {
        submit_feed?.setOnClickListener {
            // When validation passes, the screen shows loading for 2000 ms and then closes; this
            // handler sends nothing else.
            if (validateInput(this)) {
                this@FeedBackActivity.showLoading()
                Handler().postDelayed({
                    this@FeedBackActivity.hideLoading()
                    finish()
                }, 2000)
            }
        }
        adapter?.itemClickListener = object : ImagePickerAdapter.ItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                clickedPosition = position
                // 未获得读取存储权限时先申请，否则打开相册
                if (ContextCompat.checkSelfPermission(
                        this@FeedBackActivity,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    ActivityCompat.requestPermissions(
                        this@FeedBackActivity,
                        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                        11
                    )
                } else {
                    // Request code 2 is the one onActivityResult matches to take the picked image.
                    val intent = Intent(Intent.ACTION_PICK)
                    intent.data = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    startActivityForResult(intent, 2)
                }
            }
        }

        adapter?.deleteListener = object : ImagePickerAdapter.DeleteClickListener {
            override fun onDeleteClick(view: View, position: Int) {
                // The size guard only rules out an empty list; the position must still lie inside
                // the list.
                if (imagePaths.size > 0) {
                    imagePaths.removeAt(position)
                    adapter?.paths = imagePaths
                    adapter?.notifyDataSetChanged()
                    // The counter shows the list length over 3, for example two entries give
                    // "2/3".
                    pic_num.text = imagePaths.size.toString() + "/3"
                }
            }
        }
        feed_content?.let {
            // Counts the current text's characters against 200, e.g. 12 typed characters show
            // "12/200" and an emptied field shows "0/200".
            it.watchText { afterTextChanged { editable -> if (editable.toString().isNotEmpty()) feed_content_num?.setText("${editable.toString().length}/200") else feed_content_num?.setText("0/200") } }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful pick with request code 2 and a result intent is handled, so a
        // cancelled pick leaves the list unchanged.
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            var cursor: Cursor? = null
            val uri = data!!.data
            val projection = arrayOf(MediaStore.Images.Media.DATA)
            cursor = if (uri != null) {
                contentResolver.query(uri!!, projection, null, null, null)
            } else null
            cursor?.moveToFirst()
            val columnIndex = Objects.requireNonNull(cursor)!!.getColumnIndex(projection[0])
            val imagePath = cursor!!.getString(columnIndex)

            // A tap on an existing slot replaces that entry, while a position at or past the end
            // appends the path.
            if (clickedPosition < imagePaths.size) {
                imagePaths[adapter!!.clickedPosition] = imagePath
            } else {
                imagePaths.add(imagePath)
            }
            adapter!!.paths = imagePaths
            adapter!!.notifyDataSetChanged()
            pic_num.text = imagePaths.size.toString() + "/3"
            cursor!!.close()
        }
    }

    override fun initData() {
        // Prefills the product name from the routed extra.
        feed_product_name?.setText(productName)
    }

    companion object {
        /**
         * Checks the fields in a fixed order and stops at the first failure, showing its toast and
         * returning false; content of 9 characters passes the empty check but fails the
         * 10-character minimum.
         */
        fun validateInput(activity: FeedBackActivity): Boolean {
            return when {
                getTextValue(activity.feed_product_name).isEmpty() -> {
                    ToastUtils.showLong("请输入投诉产品名")
                    false
                }
                getTextValue(activity.feed_title).isEmpty() -> {
                    ToastUtils.showLong("请输入投诉标题")
                    false
                }
                getTextValue(activity.feed_content).isEmpty() -> {
                    ToastUtils.showLong("请输入投诉内容")
                    false
                }
                getTextValue(activity.feed_content).length < 10 -> {
                    ToastUtils.showLong("投诉内容不能少于10字")
                    false
                }
                else -> true
            }
        }
    }
}
