/*
 * Third article screen: it only sets the 正文 heading and supplies activity_wenzhang3 as its layout.
 * Its view setup, listeners and event handler do nothing.
 */
package com.zendelia.youxin.activity;

import com.lee.module_common.base.BaseActivity;
import com.zendelia.boyindai.R;

import com.lee.module_common.bean.ActionBarConfig;

public final class WenZhang3Activity extends BaseActivity {
    @Override
    public void initTitle() {
        tvTitle.setText("正文");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wenzhang3;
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
