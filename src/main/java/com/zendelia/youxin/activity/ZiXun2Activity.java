/*
 * News-detail screen matching the first: a 资讯详情 heading over the activity_zixun2 layout. It has no
 * view setup, listeners or event handling of its own.
 */
package com.zendelia.youxin.activity;

import com.lee.module_common.base.BaseActivity;
import com.zendelia.boyindai.R;

import com.lee.module_common.bean.ActionBarConfig;

public final class ZiXun2Activity extends BaseActivity {
    @Override
    public void initTitle() {
        tvTitle.setText("资讯详情");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zixun2;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onMessageEvent(ActionBarConfig actionBarConfig) {
    }
}
